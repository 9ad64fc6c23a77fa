package unnamed

/**
 * A [WindowLayoutInfo] holds the display features of a window.
 *
 * @param displayFeatures the current display features. May be an empty list.
 */
public class WindowLayoutInfo(public val displayFeatures: List<Any>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes keeps a subclass instance from ever equalling a base instance,
        // so equals stays symmetric.
        if (other == null || this::class != other::class) return false

        other as WindowLayoutInfo

        if (displayFeatures != other.displayFeatures) return false

        return true
    }

    /**
     * Hashes only displayFeatures, matching equals, so equal instances share a hash.
     */
    override fun hashCode(): Int {
        return displayFeatures.hashCode()
    }

    override fun toString(): String {
        return displayFeatures.joinToString(
            prefix = "WindowLayoutInfo{ DisplayFeatures[",
            postfix = "] }",
            separator = ", "
        )
    }

}
