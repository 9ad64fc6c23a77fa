// Stand-in: Hilt's GeneratedComponent / GeneratedComponentManager markers, an SDK's loader registry and
// kotlinx.coroutines' Symbol and channel-flow types as InternalUtils names them; only the members that code calls.
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow

/** Hilt's GeneratedComponent. */
interface ComponentMarker

/** Hilt's GeneratedComponentManager. */
interface ComponentSupplier {
    fun supplyComponent(): Any?
}

/** Creates what a loader loads. */
fun interface Creator {
    fun create(): Any?
}

class LoaderKey(val id: Int)

class LoaderFactory(val kind: Int)

/** Loads once, through its creator, and keeps the result. */
class Loader(val key: LoaderKey, val kind: Int, val creator: Creator, val factory: LoaderFactory) {
    val value: Any? by lazy { creator.create() }
}

/** kotlinx.coroutines' Symbol: a named marker value. */
class NamedMarker(val symbol: String, val kind: Int, val flags: Int) {
    override fun toString() = "<$symbol>"
}

/** A flow (kotlinx.coroutines' Flow) as createChannelFlow returns it. */
interface FlowSource

/** A shared flow that can be fused with a buffer. */
interface ChannelSource : FlowSource

/** The buffered channel flow around a source. */
class ChannelFlowWrapper(
    val source: ChannelSource,
    val context: CoroutineContext,
    val capacity: Int,
    val onBufferOverflow: BufferOverflow,
) : FlowSource
