package com.fenmero.framework.frame.utils.extensions

import unnamed.FragmentViewBindingProperty
import androidx.lifecycle.DefaultLifecycleObserver as LifecycleCallbacks
import androidx.lifecycle.LifecycleOwner as LifecycleHost

class ViewLifecycleBindingClearer(
    private val delegate: FragmentViewBindingProperty<*, *>,
) : LifecycleCallbacks {

    override fun onCreate(owner: LifecycleHost) = Unit

    /**
     * Clearing the binding on destroy stops the property from holding it past its owner's
     * lifetime.
     */
    override fun onDestroy(owner: LifecycleHost) {
        delegate.binding = null
    }

    override fun onPause(owner: LifecycleHost) = Unit

    override fun onResume(owner: LifecycleHost) = Unit

    override fun onStart(owner: LifecycleHost) = Unit

    override fun onStop(owner: LifecycleHost) = Unit
}
