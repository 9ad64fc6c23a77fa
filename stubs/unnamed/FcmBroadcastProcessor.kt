// Stand-in: firebase-messaging's FcmBroadcastProcessor task continuations (d, c), which the served 24.1.0 compiles as private lambdas.
package unnamed

import com.google.android.gms.tasks.Task

object FcmBroadcastProcessor {
    /** The service's result code when the task failed or was cancelled. */
    @JvmStatic
    fun d(task: Task<Any?>): Any? = if (task.isSuccessful) task.result else 403

    @JvmStatic
    fun c(task: Task<Any?>): Any? = if (task.isSuccessful) task.result else 500
}
