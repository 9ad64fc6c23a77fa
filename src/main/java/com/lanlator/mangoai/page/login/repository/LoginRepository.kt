/*
 * Exposes the remote API's fbLogin and login calls as cold flows, each emitting a single
 * safeApiCall result; no request is sent until a flow is collected.
 */
package com.lanlator.mangoai.page.login.repository

import com.lanlator.mangoai.http.BaseApiResponse
import com.lanlator.mangoai.page.login.data.LoginRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import unnamed.BillRemoteDataSource

class LoginRepository (private val remoteDataSource: BillRemoteDataSource) : BaseApiResponse() {

    /**
     * flowOn moves the network call onto the IO dispatcher, so a collector on the main thread does
     * not block.
     */
    fun fbLogin(request: LoginRequest) = flow {
        emit(safeApiCall { remoteDataSource.api.fbLogin(request) })
    }.flowOn(Dispatchers.IO)

    fun login(request: LoginRequest) = flow {
        emit(safeApiCall { remoteDataSource.api.login(request) })
    }.flowOn(Dispatchers.IO)

}
