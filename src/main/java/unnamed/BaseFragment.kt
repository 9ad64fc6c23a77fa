package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lanlator.base.view.CommonTopBar

/**
 * BaseFragment2 under the hook names some pages use: inflateBinding = createBinding,
 * initView = initViews, observeData = initListeners (fetchData: BaseFragment2.initData), logTag = navigateToPage,
 * setupTopBar = applyStatusBarPadding, dismissLoading = dismissDialog.
 */
abstract class BaseFragment<VB : ViewBinding> : BaseFragment2<VB>() {
    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB = inflateBinding(inflater, container)

    open fun initView() {}

    open fun observeData() {}

    override fun initViews() = initView()

    override fun initListeners() = observeData()

    fun logTag(name: String) = navigateToPage(name)

    fun setupTopBar(topBar: CommonTopBar) = applyStatusBarPadding(topBar)

    fun dismissLoading() = dismissDialog()
}

typealias BaseSolveFragment<VB> = BaseFragment<VB>
