package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import com.google.android.material.snackbar.BaseTransientBottomBar

/** A snackbar built from its content layout, shown through [SnackbarManager]. */
class AppSnackbar(context: Context, parent: ViewGroup, content: View, callback: com.google.android.material.snackbar.ContentViewCallback) :
    BaseTransientBottomBar<AppSnackbar>(context, parent, content, callback) {
    val snackbarLayout: ViewGroup get() = view
    var hasAction = false
    val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    val managerCallback = SnackbarManager.Callback { show() }

    fun dismissByAction() = dispatchDismiss(BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION)

    companion object {
        val STYLE_ATTRS = intArrayOf(
            com.google.android.material.R.attr.snackbarButtonStyle,
            com.google.android.material.R.attr.snackbarTextViewStyle,
        )
    }
}

/** A snackbar action: runs the listener, then dismisses the snackbar. */
class ActionClickListener(kind: Int, private val snackbar: AppSnackbar, private val listener: View.OnClickListener) :
    View.OnClickListener {
    override fun onClick(view: View) {
        listener.onClick(view)
        snackbar.dismissByAction()
    }
}
