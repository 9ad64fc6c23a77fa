// Stand-in: the callback that facebook-common's LoginManager.registerCallback puts under the login request
// code (a private lambda there): hands the login activity's result to the LoginManager with the app's callback.
package unnamed

import android.content.Intent
import com.facebook.FacebookCallback
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

class LoginResultCallback(
    private val loginManager: LoginManager,
    private val callback: FacebookCallback<LoginResult>,
) : CallbackManagerImpl.Callback {
    override fun onActivityResult(resultCode: Int, data: Intent?): Boolean =
        loginManager.onActivityResult(resultCode, data, callback)
}
