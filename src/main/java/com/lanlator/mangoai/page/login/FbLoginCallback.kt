/*
 * Routes a Facebook login outcome for a LoginFragment: a non-blank access token goes, wrapped in a
 * LoginRequest, to the fragment's view model fbLogin, and every other outcome shows the
 * login-failed toast.
 */
package com.lanlator.mangoai.page.login

import com.facebook.AccessToken
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.lanlator.base.R
import com.lanlator.mangoai.page.login.data.LoginRequest
import unnamed.ContextHolder
import unnamed.StatusBarHelper

class FbLoginCallback(val fragment: LoginFragment) : FacebookCallback<LoginResult> {

    override fun onSuccess(result: LoginResult) {
        val accessToken: AccessToken = result.accessToken
        // A blank token counts as a failure, so the view model is only called with a non-blank
        // token.
        if (accessToken.token.isNotBlank()) {
            fragment.viewModel.fbLogin(
                LoginRequest(accessToken.token)
            )
        } else {
            StatusBarHelper.showToast(ContextHolder.getString(R.string.common_login_failed))
        }
    }

    // A cancelled or failed Facebook login shows the same toast.
    override fun onCancel() {
        StatusBarHelper.showToast(ContextHolder.getString(R.string.common_login_failed))
    }

    override fun onError(error: FacebookException) {
        StatusBarHelper.showToast(ContextHolder.getString(R.string.common_login_failed))
    }
}
