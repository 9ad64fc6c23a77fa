package unnamed

import android.content.Intent
import com.facebook.login.j

class LoginActivityResultCallback(@JvmField val loginManager: j) :
    ResultCallback {
    override fun onActivityResult(resultCode: Int, data: Intent?): Boolean {
        loginManager.g(resultCode, data, null)

        // The result is always reported as handled.
        return true
    }
}
