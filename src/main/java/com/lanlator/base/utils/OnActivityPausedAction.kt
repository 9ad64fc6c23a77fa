package com.lanlator.base.utils

import android.app.Activity
import unnamed.ActivityLifecycleHandler
import unnamed.ActivityLifecycleListener

internal class OnActivityPausedAction(
    private val activity: Activity
) : (ActivityLifecycleListener) -> Unit {

    /**
     * The cast throws ClassCastException for any listener that is not an ActivityLifecycleHandler.
     */
    override fun invoke(callback: ActivityLifecycleListener) {
        (callback as ActivityLifecycleHandler).onActivityPaused(activity)
    }
}
