// Stand-in: the default callbacks object that CoroutineScopeHolder reads from CompositeCallbacks (its merged no-op kinds).
package unnamed

val CompositeCallbacks.Companion.defaultCallbacks: CompositeCallbacks
    get() = instance
