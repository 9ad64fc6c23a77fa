// Stand-in: Okio's Path with its internal members (bytes, volumeLetter) and separators, as FacebookCallbacks
// (Okio's ResourceFileSystem filters) uses them; the served okio.Path keeps them internal.
package unnamed

import okio.ByteString
import okio.ByteString.Companion.encodeUtf8

class FsPath(@JvmField val bytes: ByteString) {
    fun volumeLetter(): Char? {
        val s = bytes.utf8()
        return if (s.length >= 2 && s[1] == ':' && s[0].isLetter()) s[0] else null
    }

    fun resolve(child: String): FsPath {
        val base = bytes.utf8()
        return FsPath((if (base.endsWith("/")) base + child else "$base/$child").encodeUtf8())
    }

    override fun toString() = bytes.utf8()
}

object PathSeparators {
    @JvmField
    val SLASH = "/".encodeUtf8()

    @JvmField
    val BACKSLASH = "\\".encodeUtf8()
}
