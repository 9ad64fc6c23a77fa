package unnamed

import android.graphics.Rect

/**
 * Hashable copy of the edges of a [Rect].
 */
class Bounds(rect: Rect) {

    val left: Int
    val top: Int
    val right: Int
    val bottom: Int

    /**
     * Edges are copied once, so later changes to the passed Rect never reach this object or alter
     * its hash.
     */
    init {
        left = rect.left
        top = rect.top
        right = rect.right
        bottom = rect.bottom
    }

    /**
     * No ordering check is made, so height and width are negative when the edges are reversed.
     */
    val height: Int
        /**
         * Get rect height.
         *
         * @return the rect bottom minus the top value.
         */
        get() = bottom - top
    val width: Int
        /**
         * Get rect width.
         *
         * @return the rect right minus the left value.
         */
        get() = right - left

    /**
     * Get the underlying Android [Rect] instance.
     *
     * @return the rect associated to the bounds.
     */
    fun toRect(): Rect {
        // A new Rect is built on every call, so callers may change it without affecting these
        // bounds.
        return Rect(left, top, right, bottom)
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // Requires the exact same class, so a subclass instance never equals a Bounds.
        if (o == null || javaClass != o.javaClass) return false
        val bounds = o as Bounds
        if (left != bounds.left) return false
        if (top != bounds.top) return false
        return if (right != bounds.right) false else bottom == bounds.bottom
    }

    /**
     * Equal edges always give an equal hash; the order left, top, right, bottom affects the
     * result.
     */
    override fun hashCode(): Int {
        var result = left
        result = 31 * result + top
        result = 31 * result + right
        result = 31 * result + bottom
        return result
    }

    override fun toString(): String {
        val builder: StringBuilder = StringBuilder()
        builder.append(Bounds::class.java.simpleName).append(" { ")
            .append("[").append(left).append(',').append(top).append(
                ','
            ).append(right).append(',').append(
                bottom
            )
        builder.append("] }")

        return builder.toString()
    }
}
