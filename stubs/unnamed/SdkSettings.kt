// Stand-ins: Facebook SDK internals that DispatchHandler's feature callbacks set or read (FacebookSdk flags, the
// fetched app settings, the restrictive/deprecated-parameter managers, rule matching, monitoring, event capture,
// the logger); only the members the first commit's library code calls.
package unnamed

import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.LoggingBehavior
import com.facebook.internal.FeatureManager
import com.facebook.internal.FetchedAppSettingsManager
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONObject

object SdkSettings {
    @JvmField
    var customTabsPrefetchingEnabled = false

    @JvmField
    var ignoreAppSwitchToLoggedOut = false

    @JvmField
    var bypassAppSwitch = false

    @JvmStatic
    fun getExecutor(): Executor = FacebookSdk.getExecutor()

    @JvmStatic
    fun getApplicationId(): String = FacebookSdk.getApplicationId()
}

object UserSettings {
    @JvmStatic
    fun isAutoLogEnabled(): Boolean = FacebookSdk.getAutoLogAppEventsEnabled()
}

/** The fetched app settings of an app id (the served FetchedAppSettingsManager's), with the fields the callers read. */
object AppSettingsManager {
    class AppSettings(
        @JvmField val implicitLoggingEnabled: Boolean,
        @JvmField val restrictiveDataSetting: String? = null,
        @JvmField val blocklistEvents: JSONArray? = null,
        @JvmField val matchingRules: JSONArray? = null,
    )

    @JvmField
    val callbacks = CopyOnWriteArrayList<SettingsCallback>()

    @JvmStatic
    fun getAppSettings(applicationId: String, forceRequery: Boolean): AppSettings? =
        FetchedAppSettingsManager.queryAppSettings(applicationId, forceRequery)?.let {
            AppSettings(it.supportsImplicitLogging(), it.restrictiveDataSetting, it.blocklistEvents, it.MACARuleMatchingSetting)
        }

    @JvmStatic
    fun querySettings(applicationId: String, forceRequery: Boolean): AppSettings? = getAppSettings(applicationId, forceRequery)

    /** Loads the settings in the background, then tells the callbacks. */
    @JvmStatic
    fun loadSettingsAsync() {
        FacebookSdk.getExecutor().execute {
            FetchedAppSettingsManager.queryAppSettings(FacebookSdk.getApplicationId(), false)
            callbacks.forEach { it.run() }
        }
    }
}

/** A listener told when the app settings have loaded. */
class SettingsCallback : Runnable {
    override fun run() {
    }
}

object FeatureChecks {
    @JvmStatic
    fun checkFeature(callback: FeatureCallback, feature: FeatureManager.Feature) = FeatureGate.requestFeature(callback, feature)
}

/** The crash, error and ANR report switches (kinds 0, 1, 2): enabled reports are sent. */
class ReportFeatureCallback(val kind: Int) : FeatureCallback {
    override fun onCompleted(enabled: Boolean) {
    }
}

class RestrictedParamFilter {
    var eventName = ""
    var restrictedParams: Map<String, String> = HashMap()
}

object RestrictedDataManager {
    @JvmField
    var enabled = false

    @JvmField
    val paramFilters = ArrayList<RestrictedParamFilter>()

    @JvmField
    val restrictedEvents = HashSet<String>()
}

class DeprecatedParamFilter {
    var eventName = ""
    var deprecatedParams: List<String> = ArrayList()
}

object DeprecatedEventManager {
    @JvmField
    var enabled = false

    @JvmField
    val lock = Any()

    @JvmField
    val paramFilters = ArrayList<DeprecatedParamFilter>()

    @JvmField
    val deprecatedEvents = HashSet<String>()
}

object RuleMatchingManager {
    @JvmField
    var rules: JSONArray? = null

    @JvmField
    var enabled = false
}

object MonitorController {
    @JvmField
    val enabled = AtomicBoolean(false)

    @JvmStatic
    fun start() {
    }
}

object EventCapture {
    @JvmField
    val enabled = AtomicBoolean(false)
}

object SdkLogger {
    @JvmStatic
    fun log(behavior: LoggingBehavior, tag: String, format: String, vararg args: Any?) =
        com.facebook.internal.Logger.log(behavior, android.util.Log.DEBUG, tag, format, *args.map { it ?: "null" }.toTypedArray())
}

object Throwables {
    @JvmStatic
    fun stackTraceToString(e: Throwable) = e.stackTraceToString()
}

/** The callback of the cloudbridge settings request (ApiRequest: FacebookAppEventsInternals.kt). */

class RequestCallback(val kind: Int) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
    }
}

/** Facebook's MetadataIndexer/ModelManager enable tasks (kinds 7 and 13), a one-argument merged Runnable beside BackgroundTask. */
fun BackgroundTask(kind: Int): Runnable = Runnable { }
