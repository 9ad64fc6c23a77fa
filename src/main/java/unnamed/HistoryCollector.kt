package unnamed

import com.lanlator.mangoai.page.history.HistoryViewModel
import com.lanlator.mangoai.page.history.data.HistoryResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Puts a loaded page of history into historyLiveData: on refresh the page alone, else a new list of
 * the rows shown so far and the page; then the next request asks for the page after it.
 */
class HistoryCollector(private val refresh: Boolean, private val viewModel: HistoryViewModel) :
    FlowCollector<DataResult<HistoryResult?>> {
    override suspend fun emit(value: DataResult<HistoryResult?>) {
        val page = value.data
        if (page == null) {
            viewModel.historyLiveData.value = Error(null, (value as? Error)?.code ?: -1)
            return
        }
        val shown = if (refresh) emptyList() else viewModel.historyLiveData.value?.data?.list.orEmpty()
        viewModel.historyLiveData.value = Success(HistoryResult(page.has, shown + page.list, page.total), null)
        viewModel.requestLiveData.value!!.page++
    }
}
