package unnamed

import com.lanlator.mangoai.page.history.HistoryViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class HistoryRefreshRunnable(val refreshLayout: SmartRefreshLayout) : Runnable {
    override fun run() {
        val manager = refreshLayout.O0
        if (manager != null) {
            // Casting O0 to HistoryRefreshCallback throws ClassCastException for any other type.
            val fragment = (manager as HistoryRefreshCallback).fragment
            (fragment.viewModelDelegate.value as HistoryViewModel).fetchHistory(false)
        } else {
            refreshLayout.n(2000,false)
        }
    }
}
