package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBindings

/** Small view and permission helpers. */
object StringExtensions {
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Calls back at once when granted, else asks the user through the activity on screen. */
    fun requestPermission(permission: String, callback: (Boolean) -> Unit) {
        val activity = AppActivityHolder.activity as? ComponentActivity ?: return callback(false)
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return callback(true)
        }
        var launcher: ActivityResultLauncher<String>? = null
        launcher = activity.activityResultRegistry.register(
            "permission_$permission",
            ActivityResultContracts.RequestPermission(),
        ) { granted ->
            launcher?.unregister()
            callback(granted)
        }
        launcher.launch(permission)
    }
}

typealias ViewUtils = StringExtensions

typealias PermissionHelper = StringExtensions

/** Shows a string resource as a short toast. */
class ToastRunnable(@StringRes private val id: Int) : Runnable {
    override fun run() {
        Toast.makeText(AppActivityHolder.context, id, Toast.LENGTH_SHORT).show()
    }
}

/** Hands each LiveData value to [block]. */
class LiveDataObserver<T>(kind: Int, private val block: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = block(value)
}

object ColorCompat {
    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(AppActivityHolder.context, id)

    /** Play Billing's failure log event: the reason, the API called and its result. */
    @JvmStatic
    fun buildEvent(reason: Int, api: Int, result: com.android.billingclient.api.BillingResult): String =
        "reason $reason api $api: ${result.responseCode} ${result.debugMessage}"
}

/** dp to pixels, and the status bar height (-1 until looked up). */
object StatusBarHelper {
    var statusBarHeight = -1

    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    fun dp2px(dp: Float): Int = dpToPx(AppActivityHolder.context, dp)

    fun getScreenWidth(context: Context? = AppActivityHolder.context): Int = context!!.screenWidth()

    fun getScreenHeight(): Int = AppActivityHolder.context.resources.displayMetrics.heightPixels

    fun findChildViewById(id: Int, root: View): View? = ViewFinder.findChildViewById(id, root)

    fun showToast(text: String) = ViewFinder.showToast(text)
}

fun Context.screenWidth(): Int = resources.displayMetrics.widthPixels

/** Finds a view of a binding's layout, and shows short messages. */
object ViewFinder {
    fun findChildViewById(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)

    fun showToast(text: String) = DeferredAction(Toast.LENGTH_SHORT, DeferredAction.SHOW_TOAST, text).run()
}

fun String.showToast() = ViewFinder.showToast(this)
