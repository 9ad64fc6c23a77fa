/*
 * Registers one observer on the wrapped fragment's viewLifecycleOwnerLiveData when the observed
 * lifecycle is created and removes it on destroy; the other callbacks are no-ops.
 */
package com.fenmero.framework.frame.utils.extensions

import unnamed.DelegateObserver
import unnamed.FragmentViewBindingProperty
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class FragmentViewBindingLifecycleObserver(
    private val fragment: FragmentViewBindingProperty<*, *>,
) : DefaultLifecycleObserver {
    private val observer =
        DelegateObserver(
            fragment,
            1,
        )

    override fun onCreate(owner: LifecycleOwner) {
        fragment.fragment.viewLifecycleOwnerLiveData.observeForever(observer)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // observeForever ties the observer to no lifecycle, so without this removal it would stay
        // registered after destroy.
        fragment.fragment.viewLifecycleOwnerLiveData.removeObserver(observer)
    }

    override fun onPause(owner: LifecycleOwner) = Unit

    override fun onResume(owner: LifecycleOwner) = Unit

    override fun onStart(owner: LifecycleOwner) = Unit

    override fun onStop(owner: LifecycleOwner) = Unit
}
