/*
 * Runs one deferred action chosen by an integer type code, reading the two untyped constructor
 * values as whatever that code expects. The constructor only stores the code and the pair, and run
 * does all the work when an executor, handler or UI thread calls it. Actions include sending an
 * app event, registering feature checks, finishing serial tasks, updating a login button,
 * finishing a job, showing a date-format error, removing toasts, binding a camera preview and
 * forwarding to static callbacks. Type 4 is the only branch that creates another instance: it
 * posts a type 5 to the UI thread.
 */
package unnamed

import android.app.job.JobParameters
import android.util.Log
import android.view.View
import android.view.ViewManager
import android.view.WindowManager
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Toast
import com.facebook.FacebookButtonBase
import com.facebook.appevents.AppEvent
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper
import com.facebook.internal.FeatureManager
import com.facebook.login.widget.LoginButton
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.material.R
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ktx.`RemoteConfigKt$configUpdates$1$registration$1`
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAdListener
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.ironsource.mediationsdk.testSuite.a_2
import com.lanlator.mangoai.page.home.HomeFragment
import com.vungle.ads.VungleError
import com.vungle.ads.internal.VungleInitializer
import com.vungle.ads.internal.load.BaseAdLoader
import java.io.Serializable
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Future
import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.common.util.concurrent.ListenableFuture

/**
 * Runnable that performs one of several deferred actions, selected by [type],
 * on the two values it was created with.
 */
class SwitchRunnable(
    @JvmField val type: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Runnable {

    /**
     * Lets callers pass a String as the first value; it is forwarded unchanged, so it behaves the
     * same as the primary constructor.
     */
    constructor(type: Int, first: String?, second: Any?) : this(type, first as Any?, second)

    /**
     * Each branch casts first and second to the types it needs, so a mismatched pair, or a null
     * where a non-null cast is used, fails with ClassCastException or NullPointerException only
     * when run executes.
     */
    override fun run() {
        when (type) {
            0 -> {
                val applicationId = first as String
                val event = second as AppEvent
                // The single event is wrapped in a one-element list and sent as custom app events
                // for the given application id.
                val appEvents = ListHelper.singletonList(event)
                NavigationHelper.sendEvents(
                    RemoteServiceWrapper.EventType.CUSTOM_APP_EVENTS,
                    applicationId,
                    appEvents
                )
            }
            1 -> {
                first as FeatureInitializer
                // Eight feature checks are registered in a fixed order, each paired with its own
                // DispatchHandler code from 21 to 28.
                FeatureGate.checkFeature(DispatchHandler(21), FeatureManager.Feature.AAM)
                FeatureGate.checkFeature(DispatchHandler(22), FeatureManager.Feature.RestrictiveDataFiltering)
                FeatureGate.checkFeature(DispatchHandler(23), FeatureManager.Feature.PrivacyProtection)
                FeatureGate.checkFeature(DispatchHandler(24), FeatureManager.Feature.EventDeactivation)
                FeatureGate.checkFeature(DispatchHandler(25), FeatureManager.Feature.IapLogging)
                FeatureGate.checkFeature(DispatchHandler(26), FeatureManager.Feature.ProtectedMode)
                FeatureGate.checkFeature(DispatchHandler(27), FeatureManager.Feature.MACARuleMatching)
                FeatureGate.checkFeature(DispatchHandler(28), FeatureManager.Feature.CloudBridge)
            }
            2 -> {
                val task = first as SerialExecutorTask
                val executor = second as SerialExecutor
                // The finally block tells the executor the task has ended even if the task throws;
                // the exception still propagates after that.
                try {
                    task.runnable.run()
                } finally {
                    executor.onTaskFinished(task)
                }
            }
            3 -> {
                val reporter = first as LoginEventReporter
                val bundle = second as android.os.Bundle
                reporter.eventLogger.logEvent(bundle, "fb_mobile_login_heartbeat")
            }
            4 -> {
                val appId = first as String
                val button: FacebookButtonBase = second as LoginButton
                // Settings are looked up on the calling thread. The result is handed to a type 5
                // instance on the button's activity UI thread, because views may only be changed
                // there.
                val settings = AppSettingsStore.querySettings(appId, false)
                button.activity.runOnUiThread(SwitchRunnable(5, button, settings))
            }
            5 -> {
                val loginButton = first as LoginButton
                val settings = second as AppSettings?
                if (settings != null && settings.enabled && loginButton.visibility == 0) {
                    loginButton.b(settings.content)
                }
            }
            6 -> {
                val service = first as JobInfoSchedulerService
                val parameters = second as JobParameters?
                service.jobFinished(parameters, false)
            }
            7 -> {
                val watcher = second as com.google.android.material.datepicker.g
                val pattern = first as String
                val textInputLayout = watcher.c
                val context = textInputLayout.context
                val invalidFormat = context.getString(R.string.mtrl_picker_invalid_format)
                // Spaces in the pattern and in the formatted current date become non-breaking
                // spaces, so each hint stays on one line. The error text is three localized lines
                // joined by newlines.
                val useLine = String.format(
                    context.getString(R.string.mtrl_picker_invalid_format_use),
                    pattern.replace(' ', '\u00a0')
                )
                val example = context.getString(R.string.mtrl_picker_invalid_format_example)
                val date = Date(CalendarHelper.currentCalendar().timeInMillis)
                textInputLayout.error = invalidFormat + "\n" + useLine + "\n" +
                    String.format(example, watcher.d.format(date).replace(' ', '\u00a0'))
                watcher.a()
            }
            8 -> `RemoteConfigKt$configUpdates$1$registration$1`.a(first as UpdateProducer, second as ConfigUpdate)
            9 -> {
                val runnable = first as Runnable
                val latch = second as CountDownLatch
                // The latch is handed to a CaseRunnable only after the runnable returns; if the
                // runnable throws, that step is skipped.
                runnable.run()
                CaseRunnable(latch, 13).run()
            }
            10 -> {
                val ad = first as LevelPlayNativeAd
                val error = second as IronSourceError?
                val listener: LevelPlayNativeAdListener? = ad.c
                // With no listener set, the load failure is dropped silently.
                if (listener != null) {
                    listener.onAdLoadFailed(ad, error)
                }
            }
            11 -> {
                val testSuiteView = first as a_2
                val activity = second as TestSuiteActivity
                val container = testSuiteView.c
                // d is added to c only when c is non-null, but c is then added to the activity's
                // container either way.
                if (container != null) {
                    container.addView(testSuiteView.d)
                }
                activity.container.addView(testSuiteView.c)
            }
            12 -> {
                val bridge = second as com.ironsource.mediationsdk.testSuite.e.b
                val script = first as String
                // The javascript: prefix makes loadUrl evaluate the script in the currently loaded
                // page rather than navigate.
                bridge.c.loadUrl("javascript:$script")
            }
            13 -> {
                val manager: ViewManager? = first as WindowManager?
                val toast = second as Toast
                // A null window manager means there is nothing to remove the toast view from, so
                // the step is skipped.
                if (manager != null) {
                    manager.removeView(toast.view)
                }
            }
            14 -> {
                // The root must be a FrameLayout; any other view type fails the cast.
                val root = first as View
                val toast = second as Toast
                (root as FrameLayout).removeView(toast.view)
            }
            15 -> {
                val future: Future<*> = first as ListenableFuture<*>
                val fragment = second as HomeFragment
                // get blocks until the camera provider is ready and can throw, outside the try
                // below, if obtaining it failed.
                val cameraProvider = future.get() as ProcessCameraProvider
                val previewBuilder = UseCaseBuilder(2)
                val option = UseCaseConfig.TARGET_SETTING
                previewBuilder.config.setOption(option, 1)
                val preview = previewBuilder.buildPreview()
                // binding throws if the fragment's binding has been cleared.
                preview.setSurfaceProvider(fragment.binding.viewFinder.surfaceProvider)
                val secondBuilder = UseCaseBuilder(1)
                secondBuilder.config.setOption(option, 1)
                fragment.imageCapture = secondBuilder.build()
                val cameraSelector = LensSelector.DEFAULT_BACK_CAMERA
                try {
                    // unbindAll clears earlier bindings, so calling this again does not stack use
                    // cases on the same lifecycle. Binding failures are only logged under the
                    // HomeFragment tag.
                    cameraProvider.unbindAll()
                    fragment.camera = cameraProvider.bindToLifecycle(fragment, cameraSelector, preview)
                } catch (e: Exception) {
                    val message = "Use case binding failed$e"
                    Log.e("HomeFragment", message)
                }
            }
            // Types 16 to 19 forward both values to a static helper of the named class. Any other
            // type, including negative ones, falls to the last branch, which binds a WebView.
            16 -> VungleInitializer.a(first as InitListener, second as VungleError)
            17 -> BaseAdLoader.a(first as BaseAdLoader, second as AdLoadResult)
            18 -> PayloadReceiver.deliver(first as PayloadReceiver, second as Serializable)
            19 -> PendingCall.complete(first as PendingCall, second as CallResult)
            else -> WebViewBinder.bind(first as WebViewBinder, second as WebView)
        }
    }
}
