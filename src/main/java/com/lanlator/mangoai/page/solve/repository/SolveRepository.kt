/*
 * Wraps two remote API calls, problem feedback and problem resolve, as cold flows. Each flow emits
 * one result of safeApiCall and runs on the IO dispatcher.
 */
package com.lanlator.mangoai.page.solve.repository

import unnamed.BillRemoteDataSource
import com.lanlator.mangoai.http.BaseApiResponse
import com.lanlator.mangoai.page.solve.data.ProblemFeedbackRequest
import com.lanlator.mangoai.page.solve.data.ResolveRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SolveRepository(
    val remoteDataSource: BillRemoteDataSource
) : BaseApiResponse() {
    /**
     * Nothing is sent until the flow is collected, and each new collection makes a fresh request.
     */
    fun problemFeedback(request: ProblemFeedbackRequest) = flow {
        emit(safeApiCall {
            remoteDataSource.api.problemFeedback(request)
        })
    }.flowOn(Dispatchers.IO)

    fun problemResolve(request: ResolveRequest) = flow {
        emit(safeApiCall {
            remoteDataSource.api.problemResolve(request)
        })
    }.flowOn(Dispatchers.IO)

}
