package com.lanlator.mangoai.page.invite.repository

import com.lanlator.mangoai.http.BaseRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import unnamed.BillRemoteDataSource

class InviteRepository(private val remoteDataSource: BillRemoteDataSource) : BaseRepository() {
    /**
     * 获取邀请码
     */
    fun getInviteInfo() = flow {
        // flowOn runs the call on Dispatchers.IO, while collectors keep their own context; each
        // collection emits one value.
        emit(safeApiCall { remoteDataSource.apiService.getInviteInfo() })
    }.flowOn(Dispatchers.IO)
}
