// Stand-in: the types ValueWrapper's merged lambdas name (RxJava's Function/BiFunction, a subscription factory,
// OkHttp's Headers.Builder, commonmark's BlockParser, grpc-okhttp's stream sink, PerfMark tracing, Guava's
// BaseEncoding, Markwon-html's dimension); only the members that code calls.
package unnamed

import java.util.Base64

/** RxJava's Function. */
interface ValueMapper {
    fun apply(o: Any?): Any
}

/** The default-port provider of a channel builder. */
interface DefaultPortProvider {
    fun getDefaultPort(): Int
}

/** Creates a subscription for a source (the DataSubscriber CameraActionHandler names). */
interface SubscriptionFactory : DataSubscriber

interface SubscriptionSource

interface SubscriptionHandle

class DefaultSubscriptionHandle(val source: SubscriptionSource) : SubscriptionHandle

/** An action handed to a subscription. */
interface ActionBlock

/** RxJava's BiFunction. */
interface PairFunction {
    fun apply(a: Any, b: Any): Any
}

/** OkHttp's Headers.Builder: names and values, alternating. */
class HeadersBuilder {
    @JvmField val namesAndValues: MutableList<String> = ArrayList(20)
}

/** commonmark's BlockParser. */
interface MarkdownBlockParser

/** The headers of a gRPC stream. */
class StreamHeaders

/** PerfMark-style tracing of a task. */
object Tracing {
    @JvmStatic fun begin() {}
    @JvmStatic fun end() {}
}

/** Guava's BaseEncoding. */
class ByteEncoding private constructor(private val encoder: Base64.Encoder) {
    fun encode(bytes: ByteArray): String = encoder.encodeToString(bytes)

    companion object {
        @JvmField val standard = ByteEncoding(Base64.getEncoder())
    }
}

/** A gRPC method descriptor. */
class MethodDescriptor(@JvmField val fullName: String)

/** A client stream: its method, whether its payload goes in the path, and its transport state. */
class OutboundStream(@JvmField val descriptor: MethodDescriptor) {
    @JvmField var payloadInPath = false
    @JvmField val state = OutboundStreamState()
}

/** The transport state of an OutboundStream, guarded by its lock. */
class OutboundStreamState {
    @JvmField val lock = Any()
    var headers: StreamHeaders? = null
    var path: String? = null

    companion object {
        @JvmStatic
        fun onHeadersReady(state: OutboundStreamState, headers: StreamHeaders, path: String) {
            state.headers = headers
            state.path = path
        }
    }
}

/** A number with its unit suffix ("12dp" gives 12 and "dp"). */
class ValueWithUnit(@JvmField val value: Float, @JvmField val unit: String?)
