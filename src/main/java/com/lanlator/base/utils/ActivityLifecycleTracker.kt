/*
 * Mirrors activity lifecycle events into shared AppUtil state and passes most of them to
 * AppUtil.lifecycleListeners. Each created activity joins activityList and becomes topActivity.
 * Each destroyed one leaves it, and both activity references are cleared once the list is empty.
 * Started activities are tracked by key in startedActivities to detect switches between foreground
 * and background.
 */
package com.lanlator.base.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference
import unnamed.AppUtil

class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The weak reference lets a destroyed activity be collected even while it is still the
        // newest created one.
        AppUtil.topActivity = WeakReference(activity)
        // Locks activityList while changing it, as the removal below does.
        synchronized(AppUtil.activityList) {
            AppUtil.activityList.add(activity)
        }
        AppUtil.lifecycleListeners.dispatch { it.onActivityCreated(activity, savedInstanceState) }
    }

    override fun onActivityDestroyed(activity: Activity) {
        synchronized(AppUtil.activityList) {
            AppUtil.activityList.remove(activity)
        }
        AppUtil.lifecycleListeners.dispatch { it.onActivityDestroyed(activity) }
        if (AppUtil.activityList.isEmpty()) {
            AppUtil.currentActivity = null
            AppUtil.topActivity = null
        }
    }

    override fun onActivityPaused(activity: Activity) {
        AppUtil.lifecycleListeners.dispatch { it.onActivityPaused(activity) }
    }

    override fun onActivityResumed(activity: Activity) {
        AppUtil.lifecycleListeners.dispatch { it.onActivityResumed(activity) }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        AppUtil.lifecycleListeners.dispatch { it.onActivitySaveInstanceState(activity, outState) }
    }

    override fun onActivityStarted(activity: Activity) {
        AppUtil.startedActivities.add(AppUtil.activityKey(activity))
        // Only a start after being in the background fires onForeground. When activity A opens B,
        // B starts before A stops, so the set never empties and no switch is reported.
        if (AppUtil.isBackground) {
            AppUtil.isBackground = false
            AppUtil.lifecycleListeners.dispatch { it.onForeground() }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        AppUtil.lifecycleListeners.dispatch { it.onActivityStopped(activity) }
        AppUtil.startedActivities.remove(AppUtil.activityKey(activity))
        // The app is in the background once no activity is started any more.
        if (AppUtil.startedActivities.size == 0) {
            AppUtil.isBackground = true
            AppUtil.lifecycleListeners.dispatch { it.onBackground() }
        }
    }
}
