// Stand-in: the Kotlin stdlib's internal path-exception helpers (DeleteFailureCollector); only the members the first commit's library code calls.
package unnamed

import java.nio.file.FileSystemException

object FileErrors {
    @JvmStatic
    fun ensureSupported() {
    }

    @JvmStatic
    fun fileSystemException(path: String): Throwable = FileSystemException(path)
}
