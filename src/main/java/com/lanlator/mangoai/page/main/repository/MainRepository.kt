/*
 * Exposes four remote API calls as cold flows: each function wraps one apiService request from
 * remoteDataSource in safeApiCall, emits that single result, and runs on the IO dispatcher.
 * Nothing runs until a collector subscribes, and each new collection repeats the request.
 */
package com.lanlator.mangoai.page.main.repository

import com.lanlator.mangoai.http.BaseApiResponse
import com.lanlator.mangoai.page.main.data.ProblemSolveRequest
import com.lanlator.mangoai.page.main.data.UserUpdateRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import unnamed.BillRemoteDataSource

class MainRepository(val remoteDataSource: BillRemoteDataSource) : BaseApiResponse() {
    /**
     * flowOn shifts only the upstream block, so the network call and emit run on IO while the
     * collector keeps its own context.
     */
    fun problemSolve(request: ProblemSolveRequest) = flow {
        emit(
            safeApiCall {
                remoteDataSource.apiService.problemSolve(request)
            }
        )
    }.flowOn(Dispatchers.IO)

    fun adsCount() = flow {
        emit(
            safeApiCall {
                remoteDataSource.apiService.adsCount()
            }
        )
    }.flowOn(Dispatchers.IO)

    fun userUpdate(request: UserUpdateRequest) = flow {
        emit(
            safeApiCall {
                remoteDataSource.apiService.userUpdate(request)
            }
        )
    }.flowOn(Dispatchers.IO)

    fun getPixConfig() = flow {
        emit(
            safeApiCall {
                remoteDataSource.apiService.getPixConfig()
            }
        )
    }.flowOn(Dispatchers.IO)
}
