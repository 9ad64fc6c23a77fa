// Stand-in: Material/AndroidX's FloatPropertyCompat under another name (FloatPropertyAdapter): a named float property of an object.
package unnamed

abstract class ValueProperty(val name: Any?) {
    abstract fun getValue(obj: Any?): Float

    abstract fun setValue(obj: Any?, value: Float)

    open fun asProperty(): ValueProperty = this
}

/** Stand-in: the two holders FloatPropertyAdapter(int) passes as the property's name. */
class PropertyDelegate(val kind: Int)

class PropertyCallback(val kind: Int)
