/*
 * Reads and writes Gdpr values under a descriptor of four ordered elements: status, source,
 * message_version and timestamp. Decoding records which elements arrived in a bit mask that is
 * passed to Gdpr's constructor, and encoding delegates the fields to Gdpr's write$Self.
 */
package unnamed


object GdprSerializer : lu1<Gdpr> {
  override val descriptor: fa4 =
    kotlinx.serialization.internal.f("com.vungle.ads.internal.model.RtbTokens.GDPR", this, 4).apply {
      j("status", false)
      j("source", false)
      j("message_version", false)
      j("timestamp", false)
    }

  override fun childSerializers(): Array<hh2<*>> {
    val s: hh2<*> = rm4.a
    // The first three elements share one serializer and timestamp uses another, matching the
    // String and Long fields decoded below.
    return arrayOf(s, s, s, ms2.a)
  }

  override fun deserialize(decoder: su0): Gdpr {
    val descriptor = this.descriptor
    val cb = decoder.c(descriptor)
    cb.z()
    var status: String? = null
    var source: String? = null
    var messageVersion: String? = null
    var timestamp: Long = 0L
    var bitMask = 0
    var cont = true
    while (cont) {
      val idx = cb.j(descriptor)
      // Index -1 ends the loop and any index past 3 throws. Each field sets its own bit, so
      // decoding only status and timestamp gives 0x1 or 0x8 = 0x9.
      when (idx) {
        -1 -> cont = false
        0 -> {
          status = cb.o(descriptor, 0)
          bitMask = bitMask or 0x1
        }
        1 -> {
          source = cb.o(descriptor, 1)
          bitMask = bitMask or 0x2
        }
        2 -> {
          messageVersion = cb.o(descriptor, 2)
          bitMask = bitMask or 0x4
        }
        3 -> {
          timestamp = cb.F(descriptor, 3)
          bitMask = bitMask or 0x8
        }
        else -> throw UnknownFieldException(idx)
      }
    }
    cb.a(descriptor)
    return Gdpr(bitMask, status, source, messageVersion, timestamp, null)
  }

  override fun serialize(
    encoder: m81,
    value: Gdpr,
  ) {
    val descriptor = this.descriptor
    val cb = encoder.c(descriptor)
    Gdpr.`write$Self`(value, cb, descriptor)
    cb.a(descriptor)
  }

  override fun typeParametersSerializers(): Array<hh2<*>> = hc4.b
}
