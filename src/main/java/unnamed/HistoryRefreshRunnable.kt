/*
 * With a load-more listener set, the runnable treats it as a HistoryRefreshCallback and asks that
 * fragment's view model to load history. Without one, it finishes load-more after 2000 ms.
 */
package unnamed

import com.lanlator.mangoai.page.history.HistoryViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class HistoryRefreshRunnable(val refreshLayout: SmartRefreshLayout) : Runnable {
    override fun run() {
        val manager = refreshLayout.loadMoreListener
        if (manager != null) {
            val fragment = (manager as HistoryRefreshCallback).fragment
            fragment.viewModel.loadHistory(false)
        } else {
            refreshLayout.finishLoadMore(2000)
        }
    }
}
