/*
 * Binds an activity and its outState bundle so onActivitySaveInstanceState reaches each listener
 * it is applied to; all of them receive that one bundle.
 */
package com.lanlator.base.utils

import android.app.Activity
import android.os.Bundle
import unnamed.ActivityLifecycleListener

internal class OnActivitySaveInstanceStateAction(
    private val activity: Activity,
    private val outState: Bundle
) : (ActivityLifecycleListener) -> Unit {

    /**
     * outState is handed over as received.
     */
    override fun invoke(callback: ActivityLifecycleListener) {
        callback.onActivitySaveInstanceState(activity, outState)
    }
}
