// Stand-in: Okio's Sink, Buffer, Segment, RealBufferedSink and DeflaterSink as GzipSink (Okio's own GzipSink)
// reaches into them (Buffer.head and the Segment fields are internal in the served Okio); only the members that
// code calls, over a plain chain of byte segments.
package unnamed

import java.util.zip.Deflater
import okio.Timeout

interface Sink {
    fun write(source: Buffer, byteCount: Long)
    fun flush()
    fun timeout(): Timeout
    fun close()
}

class Segment(@JvmField val data: ByteArray = ByteArray(8192)) {
    @JvmField var pos = 0
    @JvmField var limit = 0
    @JvmField var next: Segment? = null
}

/** Bytes in a chain of segments: written at the tail, read from the head. */
class Buffer {
    @JvmField var head: Segment? = null
    var size = 0L

    fun writeByte(b: Int) {
        var tail = head
        while (tail?.next != null) tail = tail.next
        if (tail == null || tail.limit == tail.data.size) {
            val segment = Segment()
            if (tail == null) head = segment else tail.next = segment
            tail = segment
        }
        tail.data[tail.limit++] = b.toByte()
        size++
    }

    fun writeShort(s: Int) {
        writeByte(s ushr 8)
        writeByte(s)
    }

    fun writeInt(i: Int) {
        writeShort(i ushr 16)
        writeShort(i)
    }

    fun write(bytes: ByteArray, count: Int) {
        for (i in 0 until count) writeByte(bytes[i].toInt())
    }

    /** Moves up to [byteCount] bytes from the head into [out]; returns how many. */
    fun read(out: ByteArray, byteCount: Int): Int {
        var n = 0
        while (n < byteCount) {
            val segment = head ?: break
            if (segment.pos == segment.limit) { head = segment.next; continue }
            out[n++] = segment.data[segment.pos++]
        }
        size -= n
        return n
    }
}

/** A sink with a buffer in front: writes collect in [buffer] and reach [sink] on flush and close. */
class RealBufferedSink(@JvmField val sink: Sink) {
    @JvmField val buffer = Buffer()

    fun writeIntLe(i: Int) {
        buffer.writeByte(i)
        buffer.writeByte(i ushr 8)
        buffer.writeByte(i ushr 16)
        buffer.writeByte(i ushr 24)
    }

    fun emit() {
        if (buffer.size > 0) sink.write(buffer, buffer.size)
    }

    fun close() {
        emit()
        sink.close()
    }
}

/** Compresses what is written with [deflater] into [sink]'s buffer. */
class DeflaterSink(@JvmField val sink: RealBufferedSink, @JvmField val deflater: Deflater) {
    fun write(source: Buffer, byteCount: Long) {
        val bytes = ByteArray(byteCount.toInt())
        val n = source.read(bytes, bytes.size)
        deflater.setInput(bytes, 0, n)
        deflate(false)
    }

    fun deflate(syncFlush: Boolean) {
        val out = ByteArray(8192)
        while (true) {
            val n = deflater.deflate(out, 0, out.size, if (syncFlush) Deflater.SYNC_FLUSH else Deflater.NO_FLUSH)
            if (n <= 0) break
            sink.buffer.write(out, n)
        }
    }

    fun flush() {
        deflate(true)
        sink.emit()
        sink.sink.flush()
    }
}
