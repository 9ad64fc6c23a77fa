// Stand-in: a coroutine-context element that carries an object (CoroutineScopeHolder); only the members the first commit's library code calls.
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ScopeElement(val value: Any?) : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<ScopeElement>
}
