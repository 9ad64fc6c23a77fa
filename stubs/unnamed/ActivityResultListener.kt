// Stand-in: the Facebook SDK's CallbackManager result hook (ActivityResultHandler): an activity result handed on by request code.
package unnamed

import android.content.Intent

interface ActivityResultListener {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
}

/** Stand-in: Facebook's CallbackManagerImpl under another name; it hands the result to the callback registered for the code. */
open class DefaultActivityResultListener : ActivityResultListener {
    val callbacks = HashMap<Int, (Int, Intent?) -> Boolean>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        callbacks[requestCode]?.invoke(resultCode, data) ?: false
}
