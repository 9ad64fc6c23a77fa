/*
 * Holds invite info for the fragment as LiveData. getInviteInfo collects the repository flow in
 * viewModelScope, so collection stops when the ViewModel is cleared, and each call starts another
 * collector.
 */
package com.lanlator.mangoai.page.invite

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlator.mangoai.page.invite.data.InviteInfo
import com.lanlator.mangoai.page.invite.repository.InviteRepository
import kotlinx.coroutines.launch
import unnamed.DataResult

class InviteViewModel(private val inviteRepository: InviteRepository) : ViewModel() {

    val inviteInfo = MutableLiveData<DataResult<InviteInfo?>>()

    fun getInviteInfo() {
        viewModelScope.launch {
            inviteRepository.getInviteInfo().collect {
                // postValue works from any thread, but LiveData may merge quick emissions so
                // observers see only the latest.
                inviteInfo.postValue(it)
            }
        }
    }
}
