// Stand-in names for the Facebook login contract (FacebookLoginContract): the served LoginConfiguration, and the
// androidx.activity result contract, callback manager and result under other names.
package unnamed

import android.content.Intent
import androidx.activity.ComponentActivity

typealias LoginPermissions = com.facebook.login.LoginConfiguration

abstract class ResultContract<I, O> {
    abstract fun createIntent(context: ComponentActivity, permissions: I): Intent

    abstract fun parseResult(resultCode: Int, intent: Intent?): O
}

interface ResultCallbackManager

open class ResultCallbackManagerImpl : DefaultActivityResultListener(), ResultCallbackManager

class LoginActivityResult(val requestCode: Int, val resultCode: Int, val data: Intent?)

/** The Java-style setter FacebookLoginContract calls on the served LoginClient.Request's authId. */
fun com.facebook.login.LoginClient.Request.setAuthId(id: String) {
    authId = id
}
