package com.lanlator.base.utils

import android.app.Activity
import unnamed.ActivityLifecycleHandler
import unnamed.ActivityLifecycleListener

internal class OnActivityStoppedAction(
    private val activity: Activity
) : (ActivityLifecycleListener) -> Unit {

    /**
     * The listener must be an ActivityLifecycleHandler, or this cast throws ClassCastException.
     */
    override fun invoke(callback: ActivityLifecycleListener) {
        (callback as ActivityLifecycleHandler).onActivityStopped(activity)
    }
}
