/*
 * Holds the torch on/off state, set to false at creation so it is not null before the first
 * toggle.
 */
package com.lanlator.mangoai.page.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import unnamed.HomeRepository

class HomeViewModel(homeRepository: HomeRepository) : ViewModel() {
    val torchOn: MutableLiveData<Boolean> = MutableLiveData()
    init {
        torchOn.value = false
    }
}
