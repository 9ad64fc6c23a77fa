/*
 * Exposes a coroutine context as a closeable scope that behaves according to type. Type 1 combines
 * AppDispatchers, the given context and a ScopeElement, while other types keep the context as
 * given.
 */
package unnamed

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class CoroutineScopeHolder(context: CoroutineContext, val type: Int) : CoroutineScope, Closeable {
    override val coroutineContext: CoroutineContext = when (type) {
        TYPE_GLOBAL -> AppDispatchers.get() + context + ScopeElement(CompositeCallbacks.defaultCallbacks)
        else -> context
    }

    /**
     * Type 0 cancels the whole context; any other type, including 1, cancels only its children.
     */
    override fun close() {
        when (type) {
            TYPE_NORMAL -> ScopeUtils.cancel(coroutineContext, null)
            else -> ScopeUtils.cancelChildren(coroutineContext)
        }
    }

    companion object {

        private const val TYPE_NORMAL = 0
        private const val TYPE_GLOBAL = 1
    }
}
