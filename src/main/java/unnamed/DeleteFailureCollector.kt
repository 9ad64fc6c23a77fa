/*
 * Gathers exceptions from failed deletions, counting every one but keeping only the first maxSize.
 */
package unnamed

import java.nio.file.FileSystemException
import java.nio.file.Path

class DeleteFailureCollector {
        // Collect no more than maxSize exceptions
        val maxSize: Int = 64
        var count: Int = 0
        val failures: ArrayList<Exception> = ArrayList()
        var path: Path? = null

        fun add(failure: Exception) {
            var exception = failure
            count++
            if (failures.size < maxSize) {
                // When path is set, each kept failure is wrapped in a FileSystemException for that
                // path with the original as its cause; for example, 100 failures give count 100
                // and 64 stored.
                if (path != null) {
                    FileErrors.ensureSupported()
                    exception = FileErrors.fileSystemException(path.toString()).initCause(exception) as FileSystemException
                }
                failures.add(exception)
            }
        }
    }
