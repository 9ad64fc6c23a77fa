/*
 * Exposes two remote calls, submitting an invite code and fetching user info, as cold flows that
 * each emit one result wrapped by the inherited safeApiCall.
 */
package com.lanlator.mangoai.page.mine.repository

import com.lanlator.mangoai.http.BaseApiResponse
import com.lanlator.mangoai.page.mine.data.FillInviteRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import unnamed.BillRemoteDataSource

class MineRepository(private val remoteDataSource: BillRemoteDataSource) : BaseApiResponse() {

    /**
     * Nothing runs until the flow is collected, and flowOn runs the network call on the IO
     * dispatcher while the collector keeps its own context.
     */
    fun fillInvite(request: FillInviteRequest) = flow {
        emit(safeApiCall {
            remoteDataSource.api.fillInvite(request)
        })
    }.flowOn(Dispatchers.IO)

    fun getUserInfo() = flow {
        emit(safeApiCall {
            remoteDataSource.api.getUserInfo()
        })
    }.flowOn(Dispatchers.IO)

}
