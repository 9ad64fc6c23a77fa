package com.lanlator.base.utils

import unnamed.ActivityLifecycleListener

internal object OnActivityStartedAction : (ActivityLifecycleListener) -> Unit {

    /**
     * Ignores the listener entirely, so unlike the other actions no cast can fail.
     */
    override fun invoke(callback: ActivityLifecycleListener) {
    }
}
