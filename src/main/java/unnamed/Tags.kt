/*
 * Wraps a string-keyed map as a value, with one shared empty instance.
 */
package unnamed

data class Tags(@JvmField val tags: Map<String, Any>) {
    companion object {
        @JvmField
        val EMPTY = Tags(emptyMap())
    }
}
