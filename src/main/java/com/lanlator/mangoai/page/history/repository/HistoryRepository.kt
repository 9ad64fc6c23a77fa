/*
 * Fetches history data from the remote service as a cold flow that emits one wrapped result each
 * time it is collected.
 */
package com.lanlator.mangoai.page.history.repository

import com.lanlator.mangoai.http.BaseApiResponse
import com.lanlator.mangoai.page.history.data.HistoryRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import unnamed.BillRemoteDataSource

class HistoryRepository(
    val remoteDataSource: BillRemoteDataSource
) : BaseApiResponse() {
    fun getHistoryData(request: HistoryRequest) = flow {
        // flowOn below moves this request onto Dispatchers.IO, while collectors still receive the
        // result on their own context.
        val result = safeApiCall { remoteDataSource.apiService.getHistory(request) }
        emit(result)
    }.flowOn(Dispatchers.IO)
}
