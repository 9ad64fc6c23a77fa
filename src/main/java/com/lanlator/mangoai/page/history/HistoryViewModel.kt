/*
 * Loads history pages from the repository and publishes them as LiveData for the history screen.
 * requestLiveData holds the page request that is sent, and HistoryCollector turns each emission
 * into updates on this view model.
 */
package com.lanlator.mangoai.page.history

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlator.mangoai.page.history.data.HistoryRequest
import com.lanlator.mangoai.page.history.data.HistoryResult
import com.lanlator.mangoai.page.history.repository.HistoryRepository
import kotlinx.coroutines.launch
import unnamed.HistoryCollector
import unnamed.DataResult
import unnamed.data

class HistoryViewModel(private val historyRepository: HistoryRepository) : ViewModel() {

    val historyLiveData = MutableLiveData<DataResult<HistoryResult>>()
    val requestLiveData = MutableLiveData(HistoryRequest(1, 10))

    fun loadHistory(refresh: Boolean) {
        // Without a further page, only a refresh reloads
        if (historyLiveData.value?.data?.has != true && refresh.not()) {
            return
        }
        viewModelScope.launch {
            // The request is built with an initial value and never set to null here, so the !!
            // holds.
            val request = requestLiveData.value!!
            historyRepository.getHistoryData(request).collect(HistoryCollector(refresh, this@HistoryViewModel))
        }
    }

}
