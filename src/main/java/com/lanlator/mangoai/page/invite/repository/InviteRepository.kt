/*
 * Exposes the invite info request as a cold Flow that passes the API call through safeApiCall and
 * runs it on the IO dispatcher.
 */
package com.lanlator.mangoai.page.invite.repository

import com.lanlator.mangoai.http.BaseApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import unnamed.BillRemoteDataSource

class InviteRepository(private val remoteDataSource: BillRemoteDataSource) : BaseApiResponse() {
    /**
     * 获取邀请码
     */
    fun getInviteInfo() = flow {
        // Nothing runs until the flow is collected, and flowOn moves this call and emit onto IO.
        emit(safeApiCall { remoteDataSource.apiService.getInviteInfo() })
    }.flowOn(Dispatchers.IO)
}
