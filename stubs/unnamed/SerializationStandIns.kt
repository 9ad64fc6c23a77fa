// Stand-in: kotlinx.serialization's runtime interfaces as the first commit's library code names them (the
// obfuscated lu1, hh2, fa4, su0, m81, rm4, ms2, hc4 of GdprSerializer; the Serializer family of UByteSerializer,
// SerializableCompanion, SerializationSupport, SerializerHolder) and the Vungle model Gdpr (not served); only the
// members that code calls.
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer

/** KSerializer (hh2). */
interface hh2<T>

/** GeneratedSerializer (lu1). */
interface lu1<T> : hh2<T> {
    val descriptor: fa4
    fun childSerializers(): Array<hh2<*>>
    fun deserialize(decoder: su0): T
    fun serialize(encoder: m81, value: T)
    fun typeParametersSerializers(): Array<hh2<*>>
}

/** SerialDescriptor (fa4). */
interface fa4 {
    val serialName: String
}

/** A primitive serializer: StringSerializer (rm4) and LongSerializer (ms2). */
class PrimitiveSerializer<T>(val name: String) : hh2<T>

object rm4 {
    @JvmField val a: hh2<String> = PrimitiveSerializer("kotlin.String")
}

object ms2 {
    @JvmField val a: hh2<Long> = PrimitiveSerializer("kotlin.Long")
}

/** The empty serializer array (hc4.b). */
object hc4 {
    @JvmField val b: Array<hh2<*>> = arrayOf()
}

/** Decoder (su0): c = beginStructure. */
interface su0 {
    fun c(descriptor: fa4): StructureDecoder
}

/** CompositeDecoder: z = decodeSequentially, j = decodeElementIndex, o = decodeStringElement, F = decodeLongElement, a = endStructure. */
interface StructureDecoder {
    fun z(): Boolean
    fun j(descriptor: fa4): Int
    fun o(descriptor: fa4, index: Int): String
    fun F(descriptor: fa4, index: Int): Long
    fun a(descriptor: fa4)
}

/** Encoder (m81): c = beginStructure. */
interface m81 {
    fun c(descriptor: fa4): StructureEncoder
}

/** CompositeEncoder: a = endStructure. */
interface StructureEncoder {
    fun encodeStringElement(descriptor: fa4, index: Int, value: String)
    fun encodeLongElement(descriptor: fa4, index: Int, value: Long)
    fun a(descriptor: fa4)
}

/** kotlinx.serialization's UnknownFieldException (internal in the served library). */
class UnknownFieldException(index: Int) : SerializationException("An unknown field for index $index")

/** Vungle's RtbTokens.GDPR model: the fields GdprSerializer reads and writes. */
class Gdpr(
    val seen: Int,
    val status: String?,
    val source: String?,
    val messageVersion: String?,
    val timestamp: Long,
    marker: Any?,
) {
    companion object {
        @JvmStatic
        fun `write$Self`(self: Gdpr, output: StructureEncoder, descriptor: fa4) {
            output.encodeStringElement(descriptor, 0, self.status ?: "")
            output.encodeStringElement(descriptor, 1, self.source ?: "")
            output.encodeStringElement(descriptor, 2, self.messageVersion ?: "")
            output.encodeLongElement(descriptor, 3, self.timestamp)
        }
    }
}

/** SerialDescriptor of the UByte serializer. */
interface SerialDescriptor {
    val serialName: String
}

/** Decoder / Encoder with the inline and byte calls of UByteSerializer. */
interface Decoder {
    fun decodeInline(descriptor: SerialDescriptor): Decoder
    fun decodeByte(): Byte
}

interface Encoder {
    fun encodeInline(descriptor: SerialDescriptor): Encoder
    fun encodeByte(value: Byte)
}

/** KSerializer as UByteSerializer names it; its companion is the shared serializer SerializationSupport hands out. */
interface Serializer<T> {
    val descriptor: SerialDescriptor
    fun deserialize(decoder: Decoder): T
    fun serialize(encoder: Encoder, value: T)

    companion object : DataSerializer
}

/** A serializer handed out by a generated companion (SerializationSupport). */
interface DataSerializer

/** kotlin.UByte as UByteSerializer builds it. */
class UnsignedByte(@JvmField val data: Byte)

object ByteSerializer : Serializer<Byte> {
    override val descriptor: SerialDescriptor = Descriptors.primitive("kotlin.Byte")
    override fun deserialize(decoder: Decoder): Byte = decoder.decodeByte()
    override fun serialize(encoder: Encoder, value: Byte) = encoder.encodeByte(value)
}

object Descriptors {
    fun primitive(name: String): SerialDescriptor = object : SerialDescriptor {
        override val serialName = name
    }

    /** An inline class descriptor named [name] over the primitive of [serializer]. */
    fun inlinePrimitiveDescriptor(name: String, serializer: Serializer<*>): SerialDescriptor = primitive(name)
}

/** KSerializer as SerializableCompanion names it. */
interface TypeSerializer<T>

class ModelSerializer : TypeSerializer<Any?> {
    companion object {
        @JvmField val INSTANCE = ModelSerializer()
    }
}

/** The object serializer of SerializerHolder. */
object ObjectSerializer : KSerializer<Unit> by Unit.serializer()
