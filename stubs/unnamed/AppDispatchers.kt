// Stand-in: the coroutine dispatchers a global scope adds (CoroutineScopeHolder); only the members the first commit's library code calls.
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

object AppDispatchers {
    @JvmStatic
    fun get(): CoroutineContext = Dispatchers.Default
}
