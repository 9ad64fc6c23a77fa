package com.fenmero.framework.frame.utils.extensions

import unnamed.DelegateObserver
import unnamed.FragmentViewBindingProperty
import androidx.lifecycle.DefaultLifecycleObserver as LifecycleCallbacks
import androidx.lifecycle.LifecycleOwner as LifecycleHost

class FragmentViewBindingLifecycleObserver(
    private val fragment: FragmentViewBindingProperty<*, *>,
) : LifecycleCallbacks {
    /**
     * This single instance lets onDestroy remove exactly the observer that onCreate added.
     */
    private val observer =
        DelegateObserver(
            fragment,
            1,
        )

    override fun onCreate(owner: LifecycleHost) {
        // observeForever is not bound to any lifecycle, so the observer stays registered until
        // onDestroy removes it.
        fragment.fragment.viewLifecycleOwnerLiveData.observeForever(observer)
    }

    override fun onDestroy(owner: LifecycleHost) {
        fragment.fragment.viewLifecycleOwnerLiveData.removeObserver(observer)
    }

    override fun onPause(owner: LifecycleHost) = Unit

    override fun onResume(owner: LifecycleHost) = Unit

    override fun onStart(owner: LifecycleHost) = Unit

    override fun onStop(owner: LifecycleHost) = Unit
}
