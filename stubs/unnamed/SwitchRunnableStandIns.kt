// Stand-ins: the library internals that SwitchRunnable's kinds other than 15 name (Facebook app events, feature
// manager, serial executor, login logger, login-button tooltip; Material's date-picker calendar; a latch step;
// ironSource's native-ad listener; Vungle's and other ad SDKs' callbacks); only the members the first commit's
// library code calls.
package unnamed

import android.app.Activity
import android.content.ContextWrapper
import android.os.Bundle
import android.webkit.WebView
import com.facebook.FacebookButtonBase
import com.facebook.appevents.AppEvent
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper
import com.facebook.internal.FeatureManager
import com.facebook.internal.FetchedAppSettings
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.login.widget.LoginButton
import com.facebook.login.widget.ToolTipPopup
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAdListener
import java.io.Serializable
import java.util.ArrayDeque
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor

object ListHelper {
    fun <T> singletonList(element: T): List<T> = listOf(element)
}

/** Facebook's on-device event sender (its sendEvents is private; custom events go through sendCustomEvents). */
fun NavigationHelper.sendEvents(type: RemoteServiceWrapper.EventType, applicationId: String, events: List<AppEvent>) =
    RemoteServiceWrapper.sendCustomEvents(applicationId, events)

/** Facebook's app-events feature initializer (kind 1 only checks its type). */
interface FeatureInitializer

fun FeatureGate.checkFeature(callback: FeatureCallback, feature: FeatureManager.Feature) = requestFeature(callback, feature)

/** Facebook's serial executor: runs its tasks one after another on [executor]. */
class SerialExecutor(private val executor: Executor) : Executor {
    private val tasks = ArrayDeque<SerialExecutorTask>()
    private var active: SerialExecutorTask? = null

    @Synchronized
    override fun execute(command: Runnable) {
        tasks.add(SerialExecutorTask(command))
        if (active == null) next()
    }

    @Synchronized
    fun onTaskFinished(task: SerialExecutorTask) {
        if (active === task) next()
    }

    private fun next() {
        active = tasks.poll()
        active?.let { executor.execute(SwitchRunnable(2, it, this)) }
    }
}

class SerialExecutorTask(@JvmField val runnable: Runnable)

/** facebook-login's logger, as the heartbeat (kind 3) uses it. */
class LoginEventReporter(@JvmField val eventLogger: EventSink) {
    fun interface EventSink {
        fun logEvent(parameters: Bundle, name: String)
    }
}

/** The fetched app settings behind the login button's tooltip. */
typealias AppSettings = FetchedAppSettings

val FetchedAppSettings.enabled get() = nuxEnabled
val FetchedAppSettings.content: String get() = nuxContent

object AppSettingsStore {
    fun querySettings(applicationId: String, forceRequery: Boolean): FetchedAppSettings? =
        FetchedAppSettingsManager.queryAppSettings(applicationId, forceRequery)
}

/** The button's activity (protected in the SDK): the activity its context wraps. */
val FacebookButtonBase.activity: Activity
    get() {
        var context = context
        while (context !is Activity && context is ContextWrapper) context = context.baseContext
        return context as Activity
    }

/** LoginButton's private tooltip display. */
fun LoginButton.b(text: String) = ToolTipPopup(text, this).run {
    setStyle(toolTipStyle)
    setNuxDisplayTime(toolTipDisplayTime)
    show()
}

/** Material's UTC "today" calendar (UtcDates.getTodayCalendar, package-private). */
object CalendarHelper {
    fun currentCalendar(): Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
}

/** A merged lambda; kind 13 counts its latch down. */
class CaseRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() = (target as CountDownLatch).countDown()
}

/** LevelPlayNativeAd's listener field (private in the served SDK). */
val LevelPlayNativeAd.c: LevelPlayNativeAdListener?
    get() = LevelPlayNativeAd::class.java.getDeclaredField("c").also { it.isAccessible = true }.get(this) as LevelPlayNativeAdListener?

/** Vungle's SDK-initialisation callback. */
fun interface InitListener {
    fun onError(error: com.vungle.ads.VungleError)
}

/** The result an ad loader hands to its callback. */
class AdLoadResult(@JvmField val error: com.vungle.ads.VungleError?)

/** A receiver handed a payload on its own thread. */
abstract class PayloadReceiver {
    abstract fun onPayload(payload: Serializable)

    companion object {
        fun deliver(receiver: PayloadReceiver, payload: Serializable) = receiver.onPayload(payload)
    }
}

/** A call whose result is delivered later. */
abstract class PendingCall {
    abstract fun onResult(result: CallResult)

    companion object {
        fun complete(call: PendingCall, result: CallResult) = call.onResult(result)
    }
}

class CallResult(@JvmField val value: Any?)

/** Binds its JavaScript bridge to a WebView. */
abstract class WebViewBinder {
    abstract fun onBind(webView: WebView)

    companion object {
        fun bind(binder: WebViewBinder, webView: WebView) = binder.onBind(webView)
    }
}

/** The producer of Remote Config's configUpdates flow. */
typealias UpdateProducer = kotlinx.coroutines.channels.ProducerScope<com.google.firebase.remoteconfig.ConfigUpdate>

/** The served test suite activity's container (a getter in its Kotlin metadata). */
val com.ironsource.mediationsdk.testSuite.TestSuiteActivity.container: android.widget.RelativeLayout get() = getContainer()
