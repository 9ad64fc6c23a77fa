/*
 * Wraps a Facebook login as an activity result contract. createIntent turns the permissions into a
 * login request through loginManager and builds the launch intent. parseResult hands the returned
 * code and intent to loginManager and then to any attached callback.
 */
package unnamed

import android.content.Intent
import androidx.activity.ComponentActivity
import com.facebook.FacebookException
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginClient
import com.facebook.login.j

public class FacebookLoginContract(
    private val loginManager: j,
    private val authId: String?
) : ResultContract<Collection<String>, LoginActivityResult>() {

    var callback: ResultCallbackManager? = null

    override fun createIntent(context: ComponentActivity, permissions: Collection<String>): Intent {
        val permissionsRequest = LoginPermissions(permissions)
        val loginClientRequest = loginManager.a(permissionsRequest)
        // A null authId leaves the request as loginManager built it.
        if (authId != null) {
            loginClientRequest.setAuthId(authId)
        }
        j.f(context, loginClientRequest)
        val intent = j.b(loginClientRequest)
        // Null from resolveActivity means no installed activity matches the intent, so the error
        // is passed to j.c with code ERROR and then thrown to the caller.
        if (SdkContext.getContext().packageManager.resolveActivity(intent, 0) == null) {
            val exception = FacebookException(
                "Log in attempt failed: FacebookActivity could not be started." +
                        " Please make sure you added FacebookActivity to the AndroidManifest."
            )
            j.c(
                context,
                LoginClient.Result.Code.ERROR,
                null,
                exception,
                false,
                loginClientRequest
            )
            throw exception
        }
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): LoginActivityResult {
        loginManager.g(resultCode, intent, null)
        val requestCode = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()
        // A null callback is skipped, and a set callback must be a ResultCallbackManagerImpl for
        // the cast to succeed.
        callback?.let { (it as ResultCallbackManagerImpl).onActivityResult(requestCode, resultCode, intent) }
        return LoginActivityResult(requestCode, resultCode, intent)
    }
}
