package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lanlator.base.view.CommonTopBar

/**
 * BaseFragment2 under the hook names some pages use: inflateBinding = createBinding,
 * initView = initViews, fetchData = initListeners, logTag = navigateToPage,
 * setupTopBar = applyStatusBarPadding, dismissLoading = dismissDialog.
 */
abstract class BaseFragment<VB : ViewBinding> : BaseFragment2<VB>() {
    val binding: VB get() = _binding!!

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB = inflateBinding(inflater, container)

    open fun initView() {}

    open fun fetchData() {}

    override fun initViews() = initView()

    override fun initListeners() = fetchData()

    fun logTag(name: String) = navigateToPage(name)

    fun setupTopBar(topBar: CommonTopBar) = applyStatusBarPadding(topBar)

    fun dismissLoading() = dismissDialog()
}

typealias BaseSolveFragment<VB> = BaseFragment<VB>
