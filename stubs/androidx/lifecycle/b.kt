// Stand-in: Lifecycle's LifecycleRegistry under its R8 name (ReportFragment dispatch in CompositeCallbacksInternals):
// f() handles a lifecycle event by moving to its target state.
package androidx.lifecycle

class b : unnamed.gk2() {
    var state = Lifecycle.State.INITIALIZED
        private set

    fun f(event: Lifecycle.Event) {
        state = event.targetState
    }
}
