/*
 * Lazily yields files under a root using a stack of walkers. A walker is pushed when a
 * subdirectory comes up and popped once exhausted. The configured direction picks the walker type,
 * so it sets the visit order.
 */
package unnamed

import java.io.File
import java.util.ArrayDeque

class FileTreeIterator(val options: FileWalkConfig) : AbstractIterator<File>() {
    val stack = ArrayDeque<FileStackEntry>()

    init {
        if (options.root.isDirectory) {
            stack.push(newWalker(options.root))
        } else if (options.root.isFile) {
            stack.push(SingleFileEntry(options.root))
        } else {
            // A root that is neither a directory nor a file ends iteration at once.
            done()
        }
    }

    override fun computeNext() {
        var nextFile: File?
        while (true) {
            val entry = stack.peek()
            if (entry == null) {
                nextFile = null
                break
            }
            nextFile = entry.next()
            if (nextFile == null) {
                stack.pop()
                continue
            }
            // A walker's own root is emitted rather than entered again. With maxDepth 1,
            // subdirectories are yielded but never entered.
            if (nextFile == entry.root || !nextFile.isDirectory || stack.size >= options.maxDepth) {
                break
            }
            stack.push(newWalker(nextFile))
        }
        if (nextFile != null) {
            setNext(nextFile)
        } else {
            done()
        }
    }

    fun newWalker(entry: File): FileTreeWalker = when (options.direction) {
        FileWalkDirection.TOP_DOWN -> TopDownWalker(this, entry)
        FileWalkDirection.BOTTOM_UP -> BottomUpWalker(this, entry)
    }
}
