package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.lanlator.base.view.CommonTopBar
import com.lanlator.mangoai.coroutine.dispatcher.DispatcherRegistry
import com.lanlator.mangoai.page.main.MainActivity

/**
 * 带 ViewBinding 的基类 Fragment
 *
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    var _binding: VB? = null
    val binding: VB get() = _binding!!
    var dialog: DialogFragment? = null

    
    /**
     * Subclasses hook in through initData, initViews and initListeners, so these overrides are
     * final.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        this.initData();
    }
    
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (requireActivity() as MainActivity).currentFragment = this;
        // The host must be MainActivity. The current fragment is set before the binding is
        // created.
        _binding = createBinding(inflater, container);
        return _binding!!.root;
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        super.onViewCreated(view, savedInstanceState);
        // Views are initialised before listeners, so listeners can rely on them.
        this.initViews();
        this.initListeners();
        loadData()
    }

    fun showLoadingDialog(dialog: LoadingDialog) {
        this.dialog = dialog;
        dialog.show(getChildFragmentManager(), "LoadingDialog");
    }

    /**
     * Dismissing with state loss works after the state is saved. The reference is cleared so a
     * second call does nothing.
     */
    fun dismissDialog() {
        dialog?.let { d ->
            d.dismissAllowingStateLoss();
            dialog = null;
        }
    }

    open fun initData() {
        // 数据初始化（子类可选实现）
        fetchData()
        observeData()
    }

    /** The same hook under the name some pages give it. */
    open fun fetchData() = initBillingClient()

    open fun initViews() {
        // 视图绑定（子类可选实现）
        initView()
    }

    open fun initListeners() {
        // 事件监听（子类可选实现）
    }
    
    @Suppress("UNCHECKED_CAST")
    open fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB = inflateBinding(inflater, container) as VB

    /** The same hooks under the names some pages give them. */
    open fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding = initBinding(inflater, container)

    open fun observeData() = observeViewModel()

    open fun initView() {}

    /** Runs each time the page's view is created, after initViews and initListeners. */
    open fun loadData() {
        loadInviteInfo()
        loadHistory()
    }

    fun trackPage(name: String) = navigateToPage(name)

    fun logTag(name: String) = navigateToPage(name)

    fun dismissLoading() = dismissDialog()

    fun setupTopBar(topBar: CommonTopBar) {
        applyStatusBarPadding(topBar)
        topBar.backCallback = { requireActivity().onBackPressed() }
    }
            
    /** Handles the back key; true when the page consumed it (also known as onBackPressed). */
    open fun needsTopBar(): Boolean = onBackPressed()

    open fun onBackPressed(): Boolean = isLoadingOverlayEnabled()

    /** The pages' ViewModels come from MainActivity's factory (ViewModelSwitchingProvider). */
    override val defaultViewModelProviderFactory get() = requireActivity().defaultViewModelProviderFactory
    
    /**
     * The cast fails with ClassCastException when the host is not MainActivity.
     */
    fun navigateToPage(clazzName: String) {
        // The host must be MainActivity before the task is dispatched
        requireActivity() as MainActivity;
        DispatcherRegistry.launch(BackgroundTask(clazzName, 2));
    }

    fun applyStatusBarPadding(topBar: CommonTopBar) {
        val window = requireActivity().window;
        val context = requireContext();

        // The status bar height is looked up once and cached
        if (StatusBarHelper.statusBarHeight == -1) {
            val resources = AppActivityHolder.context.resources;
            val identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (identifier > 0) {
                StatusBarHelper.statusBarHeight = AppActivityHolder.context.resources.getDimensionPixelSize(identifier);
            }
        }
        val statusBarHeight = StatusBarHelper.statusBarHeight;

        // Padding and height grow by the same amount, so the bar's content keeps its size. Each
        // call adds the height again.
        topBar.setPadding(topBar.paddingStart, topBar.paddingTop + statusBarHeight, topBar.paddingEnd, topBar.paddingBottom);

        topBar.layoutParams.height += statusBarHeight;
    };
    
    /** The load hook, page name, top bar and swipe-back switch under the names the Invite page gives them. */
    open fun loadInviteInfo() {}

    /** The same hooks under the names the Bill page gives them. */
    open fun initBinding(inflater: LayoutInflater, container: ViewGroup?): VB = throw NotImplementedError("createBinding")

    open fun initBillingClient() {}

    open fun observeViewModel() {}

    open fun isLoadingOverlayEnabled(): Boolean = false

    fun setPageName(name: String) = navigateToPage(name)

    fun initTopBar(topBar: CommonTopBar) = setupTopBar(topBar)

    open fun isSwipeBackEnabled() = true

    fun cancelLoading() = dismissDialog()

    companion object{
        @JvmStatic
        fun trackEvent(fragment: BaseFragment<*>, eventName: String) {
            fragment.requireActivity() as MainActivity;
            DispatcherRegistry.launch(EventTask(eventName, 1, null));
        }
    }

    /** The load hook under the name the History page gives it; the screen name under its name. */
    open fun loadHistory() {}

    fun setScreenName(name: String) = navigateToPage(name)

    /** Whether the bottom bar shows with this page; MainActivity's NavDestinationListener shows it on the tabs only. */
    open fun isBottomBarShown(): Boolean = true
}

fun BaseFragment<*>.trackEvent(eventName: String) = BaseFragment.trackEvent(this, eventName)

@JvmName("trackEventOf")
fun trackEvent(fragment: BaseFragment<*>, eventName: String) = BaseFragment.trackEvent(fragment, eventName)
