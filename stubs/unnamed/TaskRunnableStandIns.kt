// Stand-in: the library types TaskRunnable's merged lambdas name (AppCompat's overflow menu and popup, CameraX's
// chained future, androidx.core's ActivityRecreator, RecyclerView's AsyncListDiffer and DiffUtil, WorkManager,
// grpc's outlier detection, a request queue, Guava's future helpers, Play Billing's client internals of its timeout
// runnables); only the members that code calls.
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.recyclerview.widget.BatchingListUpdateCallback
import java.lang.reflect.Method
import java.util.ArrayDeque

/** MenuBuilder with its callback. */
class OverflowMenu {
    @JvmField var callback: OverflowMenuCallback? = null
}

interface OverflowMenuCallback {
    fun onMenuModeChange(menu: OverflowMenu)
}

/** The overflow popup: shown at its anchor. */
class OverflowPopup(@JvmField val anchor: android.view.View?) {
    private var showing = false

    fun isShowing() = showing

    fun showPopup(x: Int, y: Int, useOffsets: Boolean, showTitle: Boolean) {
        showing = anchor != null
    }
}

/** A future that hands its outcome to a completer. */
open class CallbackFuture {
    @JvmField var completer: androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>? = null
}

/** A future chained on an input future. */
class ChainedFuture : CallbackFuture() {
    @JvmField var inputFuture: Any? = null
    var cancelled = false

    fun cancel(mayInterrupt: Boolean): Boolean {
        cancelled = true
        return true
    }
}

/** ActivityRecreator's lifecycle callbacks. */
class RecreationCallbacks : Application.ActivityLifecycleCallbacks {
    @JvmField var recreatingActivity: Any? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

/** ActivityRecreator's reflective ActivityThread.performStopActivity methods (null where missing). */
object ActivityRecreation {
    private val activityThread: Class<*>? = try { Class.forName("android.app.ActivityThread") } catch (e: Throwable) { null }

    private fun find(vararg types: Class<*>): Method? =
        try { activityThread?.getDeclaredMethod("performStopActivity", *types)?.apply { isAccessible = true } } catch (e: Throwable) { null }

    @JvmField val performStopActivity3Params: Method? =
        find(android.os.IBinder::class.java, Boolean::class.javaPrimitiveType!!, String::class.java)

    @JvmField val performStopActivity2Params: Method? =
        find(android.os.IBinder::class.java, Boolean::class.javaPrimitiveType!!)
}

/** RecyclerView's ListUpdateCallback. */
interface ListUpdateCallback : androidx.recyclerview.widget.ListUpdateCallback

/** RecyclerView's BatchingListUpdateCallback. */
class BatchingCallback(callback: androidx.recyclerview.widget.ListUpdateCallback) :
    BatchingListUpdateCallback(callback), ListUpdateCallback

/** AsyncListDiffer: its lists, generation and update callback. */
class ListDiffer(@JvmField val updateCallback: ListUpdateCallback) {
    @JvmField var maxScheduledGeneration = 0
    @JvmField var list: List<*>? = null
    @JvmField var readOnlyList: List<*> = emptyList<Any>()

    fun onCurrentListChanged(commitCallback: Runnable?) {
        commitCallback?.run()
    }
}

/** A finished diff waiting to be published. */
class DiffCompletion(
    @JvmField val differ: ListDiffer,
    @JvmField val generation: Int,
    @JvmField val newList: List<*>,
    @JvmField val commitCallback: Runnable?,
)

/** DiffUtil.Diagonal. */
class Diagonal(@JvmField val x: Int, @JvmField val y: Int, @JvmField val size: Int)

/** DiffUtil.PostponedUpdate. */
class PostponedUpdate(@JvmField val posInOwnerList: Int, @JvmField var currentPos: Int, @JvmField val removal: Boolean)

/** DiffUtil.Callback. */
interface DiffCallback {
    fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any?
}

/** DiffUtil.DiffResult. */
class DiffResult(
    @JvmField val callback: DiffCallback,
    @JvmField val diagonals: List<Diagonal>,
    @JvmField val oldItemStatuses: IntArray,
    @JvmField val newItemStatuses: IntArray,
) {
    @JvmField val oldListSize = oldItemStatuses.size
    @JvmField val newListSize = newItemStatuses.size

    companion object {
        /** Removes and returns the postponed update of [posInList] on the given side (null if none). */
        @JvmStatic
        fun findPostponedUpdate(updates: ArrayDeque<PostponedUpdate>, posInList: Int, removal: Boolean): PostponedUpdate? {
            val it = updates.iterator()
            var found: PostponedUpdate? = null
            while (it.hasNext()) {
                val update = it.next()
                if (update.posInOwnerList == posInList && update.removal == removal) {
                    found = update
                    it.remove()
                    break
                }
            }
            if (found != null) {
                for (other in updates) other.currentPos += if (removal) 1 else -1
            }
            return found
        }
    }
}

/** Reports a failure of a task. */
object Failures {
    @JvmStatic
    fun report(target: Any?) {
        android.util.Log.w("Failures", "task failed: $target")
    }
}

/** WorkManager's Logger. */
class WorkLogger private constructor() {
    fun debug(tag: String, message: String) {
        android.util.Log.d(tag, message)
    }

    companion object {
        private val instance = WorkLogger()

        @JvmStatic
        fun get() = instance
    }
}

/** WorkManager's WorkSpec. */
class WorkSpec(@JvmField val id: String)

/** WorkManager's Scheduler. */
interface WorkScheduler {
    fun schedule(workSpec: WorkSpec)
}

/** WorkManager's DelayedWorkTracker. */
class DelayedWorkTracker(@JvmField val scheduler: WorkScheduler) {
    companion object {
        @JvmField val TAG = "DelayedWorkTracker"
    }
}

/** A constraint tracker's listener. */
abstract class StateListener(@JvmField val callback: Any?) {
    @JvmField var currentValue: Any? = null

    abstract fun updateCallback(callback: Any?, state: Any?)
}

/** A constraint tracker with its current state. */
class StateTracker {
    @JvmField var currentState: Any? = null
}

/** SerialExecutor: runs the next task when one ends. */
interface SerialRunner {
    fun scheduleNext()
}

/** WorkManager's ListenableWorker.Result.retry(). */
class RetryResult

/** A view that redraws a drawable. */
interface InvalidatingView {
    fun invalidateDrawable(drawable: android.graphics.drawable.Drawable)
}

/** A request queue's handler and its request. */
interface RequestHandler

class QueuedRequest

abstract class BaseRequestHandler : RequestHandler {
    abstract fun handle(request: QueuedRequest)
}

/** Told when a task ends. */
interface CompletionObserver {
    fun onComplete()
}

/** A deferred value and its host. */
class DeferredValue

class DeferredHost

/** androidx.browser's session callback holder. */
class CallbackWrapper(@JvmField val callback: android.support.customtabs.ICustomTabsCallback)

/** androidx.browser's session token: the session that holds the callback. */
class SessionHolder(@JvmField val session: CardViewCompatDelegate)

/** Guava's ListenableFuture as the chained future's input. */
interface ObservableFuture<V : Any> : com.google.common.util.concurrent.ListenableFuture<V>

/** Guava's Futures.getDone, Uninterruptibles.getUninterruptibly, Futures.nonCancellationPropagating and addCallback. */
object FutureUtils {
    @JvmStatic
    @Throws(java.util.concurrent.ExecutionException::class)
    fun <V> getDone(future: java.util.concurrent.Future<V>): V = com.google.common.util.concurrent.Futures.getDone(future)

    @JvmStatic
    @Throws(java.util.concurrent.ExecutionException::class)
    fun <V> getUninterruptibly(future: java.util.concurrent.Future<V>): V =
        com.google.common.util.concurrent.Uninterruptibles.getUninterruptibly(future)

    @JvmStatic
    fun <V : Any> nonCancellationPropagating(future: com.google.common.util.concurrent.ListenableFuture<V>): com.google.common.util.concurrent.ListenableFuture<V> {
        val view = androidx.concurrent.futures.ResolvableFuture.create<V>()
        view.setFuture(future)
        return view
    }

    @JvmStatic
    fun <V : Any> addCallback(future: com.google.common.util.concurrent.ListenableFuture<V>, callback: ResultCallback, executor: java.util.concurrent.Executor) =
        future.addListener({
            try {
                callback.onSuccess(future.get())
            } catch (e: java.util.concurrent.ExecutionException) {
                callback.onFailure(e.cause ?: e)
            }
        }, executor)
}

/** Play Billing's client: its logger and its connection to the store's purchase broadcasts. */
class BillingClientCore(@JvmField val logger: BillingLogger, @JvmField val connection: BillingConnection)

class BillingConnection(@JvmField val broadcasts: Any)

/** Play Billing's BroadcastManager: the listener that hears of purchases. */
class PurchaseBroadcasts(@JvmField val listener: com.android.billingclient.api.PurchasesUpdatedListener?) {
    companion object {
        @JvmField var receiverState = 0
    }
}

/** Play Billing's log of failed calls. */
class BillingLogger {
    fun logFailure(event: String) {
        android.util.Log.w("BillingClient", event)
    }
}

/** Play Billing's constant results. */
object BillingResults {
    @JvmField val SERVICE_TIMEOUT: com.android.billingclient.api.BillingResult =
        com.android.billingclient.api.BillingResult.newBuilder()
            .setResponseCode(com.android.billingclient.api.BillingClient.BillingResponseCode.SERVICE_TIMEOUT)
            .setDebugMessage("Timeout communicating with service.").build()
}

/** Play Billing's BillingHelper.logWarn under its compiled name. */
object zzb {
    @JvmStatic
    fun zzj(tag: String, message: String) {
        android.util.Log.w(tag, message)
    }
}

/** Play Billing's shaded ImmutableList.of() under its compiled name. */
object zzu {
    @JvmStatic
    fun <E : Any> zzk(): com.google.common.collect.ImmutableList<E> = com.google.common.collect.ImmutableList.of()
}
