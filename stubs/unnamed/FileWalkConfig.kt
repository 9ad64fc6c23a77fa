// Stand-in: the Kotlin stdlib's FileTreeWalk internals (FileTreeIterator): the walk's settings and its directory
// walkers (top-down, bottom-up) and single-file entry, under other names.
package unnamed

import java.io.File

class FileWalkConfig(val root: File, val direction: FileWalkDirection = FileWalkDirection.TOP_DOWN, val maxDepth: Int = Int.MAX_VALUE)

/** One level of the walk: gives its next file, or null when done. */
abstract class FileStackEntry(val root: File) {
    abstract fun next(): File?
}

class SingleFileEntry(root: File) : FileStackEntry(root) {
    private var visited = false

    override fun next(): File? {
        if (visited) return null
        visited = true
        return root
    }
}

abstract class FileTreeWalker(root: File) : FileStackEntry(root)

/** Gives the directory first, then its children. */
class TopDownWalker(val owner: FileTreeIterator, root: File) : FileTreeWalker(root) {
    private var rootVisited = false
    private var children: Array<File>? = null
    private var index = 0

    override fun next(): File? {
        if (!rootVisited) {
            rootVisited = true
            return root
        }
        val list = children ?: (root.listFiles() ?: emptyArray()).also { children = it }
        return if (index < list.size) list[index++] else null
    }
}

/** Gives the children first, then the directory. */
class BottomUpWalker(val owner: FileTreeIterator, root: File) : FileTreeWalker(root) {
    private var children: Array<File>? = null
    private var index = 0
    private var rootVisited = false

    override fun next(): File? {
        val list = children ?: (root.listFiles() ?: emptyArray()).also { children = it }
        if (index < list.size) return list[index++]
        if (!rootVisited) {
            rootVisited = true
            return root
        }
        return null
    }
}
