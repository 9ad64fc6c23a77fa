/*
 * Hands an activity result to the stored login manager and always reports it as handled.
 */
package unnamed

import android.content.Intent
import com.facebook.login.LoginManager

class LoginActivityResultCallback(@JvmField val loginManager: LoginManager) :
    ResultCallback {
    override fun onActivityResult(resultCode: Int, data: Intent?): Boolean {
        loginManager.onActivityResult(resultCode, data, null)

        return true
    }
}
