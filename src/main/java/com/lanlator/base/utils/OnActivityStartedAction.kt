/*
 * Holds no activity, so applying it to a listener passes nothing on and calls nothing.
 */
package com.lanlator.base.utils

import unnamed.ActivityLifecycleListener

internal object OnActivityStartedAction : (ActivityLifecycleListener) -> Unit {

    /**
     * Ignores the listener entirely.
     */
    override fun invoke(callback: ActivityLifecycleListener) {
    }
}
