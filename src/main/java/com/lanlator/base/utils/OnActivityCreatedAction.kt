package com.lanlator.base.utils

import android.app.Activity
import android.os.Bundle
import unnamed.ActivityLifecycleHandler
import unnamed.ActivityLifecycleListener

internal class OnActivityCreatedAction(
    private val activity: Activity,
    private val savedInstanceState: Bundle?
) : (ActivityLifecycleListener) -> Unit {

    /**
     * Throws ClassCastException unless the listener is an ActivityLifecycleHandler.
     * savedInstanceState passes through unchanged, null included.
     */
    override fun invoke(callback: ActivityLifecycleListener) {
        (callback as ActivityLifecycleHandler).onActivityCreated(activity, savedInstanceState)
    }
}
