package com.lanlator.base.utils

import android.app.Activity
import android.os.Bundle
import unnamed.ActivityLifecycleHandler
import unnamed.ActivityLifecycleListener

internal class OnActivitySaveInstanceStateAction(
    private val activity: Activity,
    private val outState: Bundle
) : (ActivityLifecycleListener) -> Unit {

    /**
     * The cast throws unless the listener is an ActivityLifecycleHandler. outState is handed over
     * as received.
     */
    override fun invoke(callback: ActivityLifecycleListener) {
        (callback as ActivityLifecycleHandler).onActivitySaveInstanceState(activity, outState)
    }
}
