/*
 * Extends Material's BaseTransientBottomBar with a content view and content callback supplied by
 * the caller. snackbarLayout returns the bar's root view, hasAction starts false, and the
 * accessibility service is fetched once, when the bar is built.
 */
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
    /**
     * When SnackbarManager invokes this callback, it calls the base bar's show().
     */
    val managerCallback = SnackbarManager.Callback { show() }

    fun dismiss(event: Int) = dispatchDismiss(event)

    companion object {
        // Theme attributes for the action button style and the message text style, in that order.
        val STYLE_ATTRS = intArrayOf(
            com.google.android.material.R.attr.snackbarButtonStyle,
            com.google.android.material.R.attr.snackbarTextViewStyle,
        )
    }
}

/** A snackbar action (ClickHandler kind 0): runs the listener, then dismisses the snackbar. */
typealias ActionClickListener = ClickHandler

typealias ClickableItem = AppSnackbar
