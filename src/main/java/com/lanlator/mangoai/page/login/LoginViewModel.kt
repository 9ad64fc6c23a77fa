/*
 * Turns repository login flows into one LiveData stream that LoginFragment observes. login and
 * fbLogin each launch a coroutine in viewModelScope, so collection stops when the ViewModel is
 * cleared. Both map an Error to a new Error and a non-null Success to Success(data, null) on
 * loginState.
 */
package com.lanlator.mangoai.page.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlator.mangoai.page.login.data.LoginRequest
import com.lanlator.mangoai.page.login.data.LoginResult
import com.lanlator.mangoai.page.login.repository.LoginRepository
import kotlinx.coroutines.launch
import unnamed.Error
import unnamed.DataResult
import unnamed.Success

class LoginViewModel(
    private val loginRepository: LoginRepository,
) : ViewModel() {

    /**
     * Written with postValue from coroutines, so if several values are posted before the main
     * thread handles them, observers see only the last one.
     */
    val loginState = MutableLiveData<DataResult<LoginResult?>>()

    @Suppress("unused")
    fun fbLogin(request: LoginRequest) {
        viewModelScope.launch {
            loginRepository.fbLogin(request).collect {
                // Emissions that are neither Error nor Success post nothing.
                when (it) {
                    is Error -> {
                        loginState.postValue(Error(it.e))
                    }

                    is Success -> {
                        val data = it.data
                        if (data != null) {
                            loginState.postValue(Success(data, null))
                        }
                    }
                }
            }
        }
    }

    fun login(request: LoginRequest) {
        viewModelScope.launch {
            loginRepository.login(request).collect {
                // Same mapping as fbLogin, but it collects the flow from loginRepository.login,
                // which the fragment triggers after Google sign-in.
                when (it) {
                    is Error -> {
                        loginState.postValue(Error(it.e))
                    }

                    is Success -> {
                        val data = it.data
                        // A Success with null data posts nothing, so observers
                        // get no update for that attempt.
                        if (data != null) {
                            loginState.postValue(Success(data, null))
                        }
                    }
                }
            }
        }
    }


}
