/*
 * Binds an activity and its saved state into a function that forwards onActivityCreated to
 * whichever ActivityLifecycleListener it is called with.
 */
package com.lanlator.base.utils

import android.app.Activity
import android.os.Bundle
import unnamed.ActivityLifecycleListener

internal class OnActivityCreatedAction(
    private val activity: Activity,
    private val savedInstanceState: Bundle?
) : (ActivityLifecycleListener) -> Unit {

    /**
     * savedInstanceState passes through unchanged, null included.
     */
    override fun invoke(callback: ActivityLifecycleListener) {
        callback.onActivityCreated(activity, savedInstanceState)
    }
}
