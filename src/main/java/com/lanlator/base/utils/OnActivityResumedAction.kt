package com.lanlator.base.utils

import android.app.Activity
import unnamed.ActivityLifecycleHandler
import unnamed.ActivityLifecycleListener

internal class OnActivityResumedAction(
    private val activity: Activity
) : (ActivityLifecycleListener) -> Unit {

    /**
     * Only an ActivityLifecycleHandler listener works here. Any other makes the cast throw.
     */
    override fun invoke(callback: ActivityLifecycleListener) {
        (callback as ActivityLifecycleHandler).onActivityResumed(activity)
    }
}
