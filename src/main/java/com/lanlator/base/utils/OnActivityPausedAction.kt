/*
 * Holds one activity and, when applied to a listener, calls that listener's onActivityPaused with
 * it.
 */
package com.lanlator.base.utils

import android.app.Activity
import unnamed.ActivityLifecycleListener

internal class OnActivityPausedAction(
    private val activity: Activity
) : (ActivityLifecycleListener) -> Unit {

    override fun invoke(callback: ActivityLifecycleListener) {
        callback.onActivityPaused(activity)
    }
}
