// Stand-in: DataStore's MutablePreferences under its R8 name (CompositeCallbacksInternals' preferences serializer);
// only the members the first commit's library code calls.
package androidx.datastore.preferences.core

import unnamed.or3
import unnamed.qr3

class a(private val map: MutableMap<or3, Any?>, private val frozen: Boolean) : qr3() {
    constructor(frozen: Boolean) : this(LinkedHashMap(), frozen)

    /** Checks the preferences may still change. */
    fun c() {
        check(!frozen) { "Do mutate preferences once returned to DataStore." }
    }

    fun d(key: or3, value: Any?) {
        c()
        map[key] = value
    }

    override fun a(): Map<or3, Any?> = map
}
