// Stand-in: WorkManager's ConstraintTrackingWorker (WorkManager is not in the build) with the compiled names of its
// fields (d = lock, e = constraints changed, f = the result future), as TaskRunnable kind 17 uses them; only those.
package androidx.work.impl.workers

class ConstraintTrackingWorker {
    @JvmField val d = Any()
    @JvmField var e = false
    @JvmField val f = ResultFuture()

    /** The worker's settable result future. */
    class ResultFuture {
        var value: Any? = null
        var source: Any? = null

        fun set(value: Any?): Boolean {
            this.value = value
            return true
        }

        fun setFuture(future: Any?): Boolean {
            source = future
            return true
        }
    }
}
