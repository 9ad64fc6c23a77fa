// Stand-in: protobuf-lite's GeneratedMessageLite.Builder and MessageLiteOrBuilder (DefaultMetadataMessage): a builder started from a default instance.
package unnamed

interface LiteMessageOrBuilder

open class LiteMessageBuilder(@JvmField val defaultInstance: Any)
