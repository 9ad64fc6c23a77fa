/*
 * Declares a callback that takes a result plus its coroutine context.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

interface CoroutineContinuation<T> {
    fun resumeWith(result: Any?)
    val context: CoroutineContext
}
