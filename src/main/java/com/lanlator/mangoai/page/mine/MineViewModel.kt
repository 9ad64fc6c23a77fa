/*
 * Turns MineRepository flows into UI results inside viewModelScope. User info results are posted
 * to a LiveData, while invite submissions report through a callback.
 */
package com.lanlator.mangoai.page.mine

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlator.mangoai.page.mine.data.FillInviteRequest
import com.lanlator.mangoai.page.mine.repository.MineRepository
import kotlinx.coroutines.launch
import com.lanlator.mangoai.page.mine.data.UserInfoResult
import unnamed.DataResult
import unnamed.Success

class MineViewModel(private val repository: MineRepository) : ViewModel() {

    val state = MutableLiveData<DataResult<UserInfoResult?>>()


    fun fillInviteCode(code: String, callback: (Boolean) -> Unit) {
        viewModelScope.launch {
            // The callback runs once for each emitted result and gets true only for Success, so it
            // may be called more than once.
            repository.fillInvite(FillInviteRequest(code)).collect {
                callback(it is Success)
            }
        }
    }

    fun getUserInfo() {
        viewModelScope.launch {
            repository.getUserInfo().collect {
                state.postValue(it)
            }
        }
    }

}
