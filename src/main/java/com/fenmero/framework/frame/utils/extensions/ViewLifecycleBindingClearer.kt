/*
 * Clears the binding cached in a fragment binding property when the observed lifecycle is
 * destroyed; all other callbacks are no-ops.
 */
package com.fenmero.framework.frame.utils.extensions

import unnamed.FragmentViewBindingProperty
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ViewLifecycleBindingClearer(
    private val delegate: FragmentViewBindingProperty<*, *>,
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) = Unit

    override fun onDestroy(owner: LifecycleOwner) {
        // Drops the reference so the property no longer holds views from the destroyed lifecycle.
        delegate.binding = null
    }

    override fun onPause(owner: LifecycleOwner) = Unit

    override fun onResume(owner: LifecycleOwner) = Unit

    override fun onStart(owner: LifecycleOwner) = Unit

    override fun onStop(owner: LifecycleOwner) = Unit
}
