/*
 * Wraps a file with its modification time, read once at construction. Ordering is by that time,
 * then by path. Equality uses the same comparison.
 */
package unnamed

import java.io.File

class ModifiedFile(val file: File) : Comparable<ModifiedFile> {
    val lastModified: Long

    fun compareModified(other: ModifiedFile): Int {
        val otherModified = other.lastModified
        return if (lastModified < otherModified) {
            -1
        } else if (lastModified <= otherModified) {
            file.compareTo(other.file)
        } else {
            1
        }
    }

    override fun compareTo(other: ModifiedFile): Int = compareModified(other)

    override fun equals(other: Any?): Boolean = other is ModifiedFile && compareModified(other) == 0

    /**
     * The hash comes only from the path and the time, the same fields equality compares.
     */
    override fun hashCode(): Int = (file.hashCode() + 1073) * 37 + (lastModified % Integer.MAX_VALUE).toInt()

    init {
        lastModified = file.lastModified()
    }
}
