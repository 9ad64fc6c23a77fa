// Stand-in: the Facebook SDK's FetchedAppGateKeepersManager under another name (FeatureGate): gatekeeper flags by key
// and app id, loaded in the background; only the members the first commit's library code calls.
package unnamed

import com.facebook.FacebookSdk
import com.facebook.internal.FeatureManager

object FeatureSettings {
    private val flags = HashMap<String, Boolean>()

    @JvmStatic
    fun loadAsync(task: Runnable) {
        FacebookSdk.getExecutor().execute(task)
    }

    @JvmStatic
    fun getFlag(key: String, appId: String?, defaultValue: Boolean): Boolean =
        synchronized(flags) { flags["$appId/$key"] } ?: defaultValue
}

/** Stand-in: FeatureManager.Callback under another name. */
fun interface FeatureCallback {
    fun onCompleted(enabled: Boolean)
}

/** Stand-in: the task that answers a feature request once the flags are loaded. */
class FeatureCallbackTask(val callback: FeatureCallback, val feature: FeatureManager.Feature) : Runnable {
    override fun run() {
        callback.onCompleted(FeatureGate.isFeatureEnabled(feature))
    }
}
