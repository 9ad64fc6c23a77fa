package unnamed

import android.app.Activity
import android.os.Bundle

/**
 * Told of each activity lifecycle callback that ActivityLifecycleTracker receives, and of the app
 * moving to the foreground or the background.
 */
interface ActivityLifecycleListener {
    fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?)
    fun onActivityDestroyed(activity: Activity)
    fun onActivityPaused(activity: Activity)
    fun onActivityResumed(activity: Activity)
    fun onActivitySaveInstanceState(activity: Activity, outState: Bundle)
    fun onActivityStopped(activity: Activity)
    fun onForeground()
    fun onBackground()
}
