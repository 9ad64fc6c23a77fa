/*
 * Defines three view bindings: the history page, a history row and a native-ad row. Each has a
 * static inflate that inflates its layout, looks up the children by id and wraps them. The page
 * binding fails fast on a missing id through findChildViewById with !!. The two row bindings use
 * findViewById and cast their roots to FrameLayout.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.lanlator.base.view.CommonTopBar
import com.lanlator.mangoai.R
import com.lanlator.mangoai.ad.admob.nativetemplates.TemplateView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** The views of fragment_history that HistoryFragment uses. */
class FragmentHistoryBinding(
    private val rootView: LinearLayout,
    val topBar: CommonTopBar,
    val smartRefreshLayout: SmartRefreshLayout,
    val rv: RecyclerView,
    val progress: View,
    val noData: TextView,
    val bannerAd: FrameLayout,
) : ViewBinding {
    /**
     * Returns the LinearLayout that inflate cast the inflated view to.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentHistoryBinding {
            // The result of inflate is cast to LinearLayout further down, so that cast must
            // succeed for the binding to be built.
            val root = inflater.inflate(R.layout.fragment_history, parent, attachToParent)
            // The view type is inferred from the constructor parameter it fills. A missing id
            // throws NullPointerException here at inflate time, not later on first use.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(root, id)!!
            // The argument order must match the constructor: top bar, refresh layout, list,
            // progress, empty text, banner.
            return FragmentHistoryBinding(
                root as LinearLayout, find(R.id.top_bar), find(R.id.smartRefreshLayout), find(R.id.rv),
                find(R.id.progress), find(R.id.no_data), find(R.id.banner_ad),
            )
        }
    }
}

/** The views of item_history: the problem, rendered as on the Solve page. */
class ItemHistoryBinding(private val rootView: FrameLayout, val tvTitle: TextView) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemHistoryBinding {
            val root = inflater.inflate(R.layout.item_history, parent, attachToParent) as FrameLayout
            // findViewById is not checked here. A missing tv_title fails when the constructor
            // checks its non-null parameter.
            return ItemHistoryBinding(root, root.findViewById(R.id.tv_title))
        }
    }
}

/** The views of item_ads: a native ad row. */
class ItemAdsBinding(private val rootView: FrameLayout, val ads: TemplateView) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemAdsBinding {
            // The row's root is cast to FrameLayout, and the TemplateView is found by R.id.ads.
            val root = inflater.inflate(R.layout.item_ads, parent, attachToParent) as FrameLayout
            return ItemAdsBinding(root, root.findViewById(R.id.ads))
        }
    }
}
