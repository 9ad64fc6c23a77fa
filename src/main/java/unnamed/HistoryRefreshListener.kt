package unnamed

import com.lanlator.mangoai.page.history.HistoryFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/** The History list's pull to refresh (page 1 again) and load more (the next page). */
class HistoryRefreshListener(val fragment: HistoryFragment) : OnRefreshListener, OnLoadMoreListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        fragment.viewModel.run {
            requestLiveData.value?.page = 1
            loadHistory(true)
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) = fragment.viewModel.loadHistory(false)
}

/** The listener under the name SmartRefreshLayout's load-more runnable casts it to. */
typealias HistoryRefreshCallback = HistoryRefreshListener
