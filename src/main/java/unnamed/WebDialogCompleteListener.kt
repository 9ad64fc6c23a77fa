/*
 * Routes a web dialog's completion by kind. Kind 0 hands the values and error to the owning
 * fragment, while other kinds return the values to the activity's caller.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.facebook.FacebookException

class WebDialogCompleteListener(private val owner: AuthFragment, private val kind: Int) : CompletedListener {
    override fun onCompleted(values: Bundle?, error: FacebookException?) {
        when (kind) {
            0 -> {
                owner.handleResult(values, error)
                return
            }
            else -> {
                // Here the error is ignored and the result is always RESULT_OK, with an empty
                // bundle when values is null. A detached fragment has no activity, so nothing
                // happens.
                val activity = owner.activity
                if (activity != null) {
                    val result = Intent()
                    result.putExtras(values ?: Bundle())
                    activity.setResult(Activity.RESULT_OK, result)
                    activity.finish()
                }
                return
            }
        }
    }
}
