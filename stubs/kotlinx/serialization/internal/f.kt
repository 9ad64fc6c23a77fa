// Stand-in: kotlinx.serialization's PluginGeneratedSerialDescriptor under its compiled name (f), as GdprSerializer
// builds it; only the members that code calls (j = addElement).
package kotlinx.serialization.internal

import unnamed.fa4
import unnamed.lu1

class f(override val serialName: String, generatedSerializer: lu1<*>?, elementsCount: Int) : fa4 {
    val names = ArrayList<String>(elementsCount)
    val optional = ArrayList<Boolean>(elementsCount)

    fun j(name: String, isOptional: Boolean) {
        names.add(name)
        optional.add(isOptional)
    }
}
