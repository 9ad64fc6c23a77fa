package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.fenmero.framework.frame.utils.extensions.ViewLifecycleBindingClearer

/**
 * Observes a fragment's view lifecycle owner; kind 1: once a view exists, its binding is cleared
 * when that view is destroyed.
 */
class DelegateObserver(
    private val property: FragmentViewBindingProperty<*, *>,
    private val kind: Int,
) : Observer<LifecycleOwner?> {
    override fun onChanged(value: LifecycleOwner?) {
        if (kind == 1) value?.lifecycle?.addObserver(ViewLifecycleBindingClearer(property))
    }
}
