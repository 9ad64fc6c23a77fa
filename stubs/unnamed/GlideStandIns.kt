// Stand-in: Glide's ArrayPool, the header parser list entry and its reader (ImageHeaderParserUtils) as InternalUtils
// names them; only the members that code calls.
package unnamed

import com.bumptech.glide.load.ImageHeaderParser
import java.io.InputStream

/** Glide's ArrayPool: the size of the byte buffers it lends. */
class BytePool(@JvmField val bufferSize: Int = 64 * 1024)

/** An image header parser. */
typealias HeaderParser = ImageHeaderParser

/** Reads the stream with a parser and rewinds it; the answer is the image type's index, -1 when unknown. */
class ParserReader(val kind: Int, val input: InputStream, val pool: BytePool) {
    fun read(parser: HeaderParser): Int {
        try {
            val type = parser.getType(input)
            return if (type == ImageHeaderParser.ImageType.UNKNOWN) -1 else type.ordinal
        } finally {
            input.reset()
        }
    }
}
