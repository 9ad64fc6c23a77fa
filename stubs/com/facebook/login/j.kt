// Stand-in: the Facebook SDK's LoginManager under its R8 name (j), with the members FacebookLoginContract calls
// (the served LoginManager keeps them protected or private).
package com.facebook.login

import android.content.Context
import android.content.Intent
import com.facebook.FacebookActivity
import com.facebook.FacebookCallback
import com.facebook.FacebookSdk

class j : LoginManager() {
    fun a(config: LoginConfiguration): LoginClient.Request = createLoginRequestWithConfig(config)

    fun g(resultCode: Int, data: Intent?, callback: FacebookCallback<LoginResult>?): Boolean =
        onActivityResult(resultCode, data, callback)

    companion object {
        @JvmStatic
        fun f(context: Context, request: LoginClient.Request) {
        }

        @JvmStatic
        fun b(request: LoginClient.Request): Intent =
            Intent().setClass(FacebookSdk.getApplicationContext(), FacebookActivity::class.java).setAction(request.loginBehavior.toString())

        @JvmStatic
        fun c(context: Context, code: LoginClient.Result.Code, loggingExtras: Map<String, String>?, exception: Exception?,
              wasLoginActivityTried: Boolean, request: LoginClient.Request?) {
        }
    }
}
