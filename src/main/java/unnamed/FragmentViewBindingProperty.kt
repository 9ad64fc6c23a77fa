/*
 * Lazily builds a fragment's view binding the first time the delegated property is read, and
 * caches it in binding. Constructing the delegate registers a lifecycle observer on the fragment,
 * which receives this delegate. Each read returns the cached binding or, after a view-lifecycle
 * check, makes one from the fragment's root view.
 */
package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import com.fenmero.framework.frame.utils.extensions.FragmentViewBindingLifecycleObserver as FragmentViewBindingObserver
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * ViewBinding 属性代理类
 */
class FragmentViewBindingProperty<F : Fragment, VB : ViewBinding>(
    val fragment: F,
    val viewBindingFactory: (View) -> VB
) : ReadOnlyProperty<F, VB> {

    /**
     * Null until the first read; after that, every read returns this same instance.
     */
    var binding: VB? = null

    init {
        fragment.lifecycle.addObserver(FragmentViewBindingObserver(this))
    }

    override fun getValue(thisRef: F, property: KProperty<*>): VB {
        return getBinding(thisRef, property)
    }

    fun getBinding(thisRef: F, property: KProperty<*>): VB {
        binding?.let { return it }

        // DESTROYED is the only state below INITIALIZED, so this rejects reads only when the view
        // lifecycle has already been destroyed.
        if (!fragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            throw IllegalStateException("Should not attempt to get bindings when Fragment views are destroyed.")
        }

        // apply stores the new binding before returning it, so later reads skip the factory.
        return viewBindingFactory(thisRef.requireView()).apply {
            binding = this
        }
    }
}
