/*
 * Runs the pending jobs of a weakly held executor and does nothing once it has been collected.
 */
package unnamed

import java.lang.ref.WeakReference

class PendingJobsRunnable(var runner: WeakReference<PendingJobsExecutor>) : Runnable {

    override fun run() {
        val runner = this.runner.get() ?: return
        runner.executePendingJobs()
    }
}
