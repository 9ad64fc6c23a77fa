// Stand-ins: DataStore's shaded protobuf internals under R8 names (not in the served DataStore): the message (m),
// its coded output stream (j) and the stream's logger holder (k); only the members the first commit's library code calls.
package androidx.datastore.preferences.protobuf

import java.io.OutputStream
import java.util.logging.Logger

abstract class m {
    abstract fun bytes(): ByteArray

    /** The serialized size. */
    fun d(): Int = bytes().size

    /** Writes the message to the stream. */
    fun h(out: j) = out.write(bytes())
}

class j(private val output: OutputStream, bufferSize: Int) {
    private val buffer = ByteArray(maxOf(bufferSize, 1))

    /** Bytes buffered and not yet flushed. */
    @JvmField
    var f = 0

    fun write(bytes: ByteArray) {
        for (b in bytes) {
            if (f == buffer.size) Y()
            buffer[f++] = b
        }
    }

    /** Flushes the buffer. */
    fun Y() {
        output.write(buffer, 0, f)
        f = 0
    }
}

class k {
    companion object {
        @JvmField
        val b: Logger = Logger.getLogger(k::class.java.name)
    }
}
