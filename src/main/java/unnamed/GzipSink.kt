package unnamed

import java.util.zip.CRC32
import java.util.zip.Deflater

class GzipSink(sink: Sink) : Sink {
    /**
     * CRC of the uncompressed bytes, written in the gzip trailer.
     */
    val crc = CRC32()

    val sink: RealBufferedSink
    val deflater: Deflater
    val deflaterSink: DeflaterSink

    var closed = false

    init {
        this.sink = RealBufferedSink(sink)
        // nowrap is true, so raw deflate data is written with no zlib header or checksum, because
        // gzip supplies its own header and CRC trailer.
        this.deflater = Deflater(Deflater.DEFAULT_COMPRESSION, true)
        this.deflaterSink = DeflaterSink(this.sink, this.deflater)

        // Emit the gzip header.
        val buffer = this.sink.buffer
        buffer.writeShort(0x1f8b) // 8075: the two-byte gzip identification number 0x1f, 0x8b.
        buffer.writeByte(0x08) // 8: 8 == deflate compression method.
        buffer.writeByte(0x00) // 0: header flags.
        buffer.writeInt(0x00) // 0: no modified time.
        buffer.writeByte(0x00) // 0: no extra flags.
        buffer.writeByte(0x00) // 0: unknown operating system.
    }

    override fun write(source: Buffer, byteCount: Long) {
        require(byteCount >= 0) { "byteCount < 0: $byteCount" }
        if (byteCount == 0L) return

        // The CRC must be taken before deflaterSink.write, which consumes these bytes from source.
        updateCrc(source, byteCount)
        deflaterSink.write(source, byteCount)
    }

    override fun flush() = deflaterSink.flush()

    override fun timeout() = sink.sink.timeout()

    override fun close() {
        if (closed) return

        // Finish deflating and write the trailer, then release the deflater and the sink.
        // The first failure is rethrown after everything has been released.
        var thrown: Throwable? = null
        try {
            deflaterSink.deflater.finish()
            deflaterSink.deflate(false)
            // The gzip trailer is little-endian, and toInt keeps only the low 32 bits. For
            // example, 4 GiB plus 5 bytes of input records a size of 5.
            sink.writeIntLe(crc.value.toInt()) // CRC of uncompressed data.
            sink.writeIntLe(deflater.bytesRead.toInt()) // Total number of uncompressed bytes.
        } catch (e: Throwable) {
            thrown = e
        }

        try {
            deflater.end()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }

        try {
            sink.close()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }

        // This is set even when a step failed, so a second close does nothing instead of retrying.
        closed = true

        if (thrown != null) throw thrown
    }

    private fun updateCrc(buffer: Buffer, byteCount: Long) {
        // Reads the segments without consuming them. source must hold at least byteCount bytes, or
        // a missing segment throws.
        var head = buffer.head!!
        var remaining = byteCount
        while (remaining > 0) {
            // With 10 bytes remaining and 8 readable in this segment, 8 are hashed here and 2 from
            // the next segment.
            val segmentLength = minOf(remaining, (head.limit - head.pos).toLong()).toInt()
            crc.update(head.data, head.pos, segmentLength)
            remaining -= segmentLength.toLong()
            head = head.next!!
        }
    }
}
