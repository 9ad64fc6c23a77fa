// Stand-in: kotlinx.coroutines' cancel helpers under an R8 name (CoroutineScopeHolder).
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren

object ScopeUtils {
    @JvmStatic
    fun cancel(context: CoroutineContext, cause: CancellationException?) = context.cancel(cause)

    @JvmStatic
    fun cancelChildren(context: CoroutineContext) = context.cancelChildren()
}
