// Stand-in: small interfaces and holders of several SDKs that the first commit's library code names under
// made-up names (Vungle's job runner, Kotlin's suppressed-exception holder, ...); only the members that code calls.
package unnamed

import java.lang.reflect.Method

/** Vungle's job runner: runs the jobs waiting for their time. */
interface PendingJobsExecutor {
    fun executePendingJobs()
}

/** Throwable.addSuppressed, looked up once (null where the platform lacks it). */
object SuppressedMethodHolder {
    @JvmField
    val addSuppressedMethod: Method? =
        try { Throwable::class.java.getMethod("addSuppressed", Throwable::class.java) } catch (e: NoSuchMethodException) { null }
}

/** androidx.window's WindowInfoTracker, as WindowLayoutConsumer holds it. */
typealias LayoutInfoSource = androidx.window.layout.WindowInfoTracker

/** The window-layout listener WindowLayoutConsumer is handed. */
interface LayoutListener

/** The state flow a SuspendingProvider exposes. */
interface StateSource
