/*
 * Applied to a listener, ignores it and sets the shared ActivityStateHolder.state to -1 instead.
 */
package com.lanlator.base.utils

import unnamed.ActivityLifecycleListener
import unnamed.ActivityStateHolder

internal object OnActivityStoppedResetAction : (ActivityLifecycleListener) -> Unit {

    override fun invoke(callback: ActivityLifecycleListener) {
        ActivityStateHolder.state = -1
    }
}
