/*
 * Serializes UnsignedByte as an inline value over a byte. Encoding writes value.data, and decoding
 * wraps the decoded byte in a new UnsignedByte.
 */
package unnamed

object UByteSerializer : Serializer<UnsignedByte> {
    override val descriptor: SerialDescriptor =
        Descriptors.inlinePrimitiveDescriptor("kotlin.UByte", ByteSerializer)

    override fun deserialize(decoder: Decoder): UnsignedByte {
        return UnsignedByte(decoder.decodeInline(descriptor).decodeByte())
    }

    override fun serialize(encoder: Encoder, value: UnsignedByte) {
        encoder.encodeInline(descriptor).encodeByte(value.data)
    }
}
