package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.core.os.bundleOf
import com.lanlator.mangoai.dialog.CommonDialog

/** Builds a CommonDialog: its texts, whether it can be cancelled, and what confirm does. */
class DialogBuilder {
    var message: CharSequence? = null
    var isCancelable = true
    var confirmText: CharSequence? = null
    var cancelText: CharSequence? = null
    var onPositive: (() -> Unit)? = null

    fun build(): CommonDialog = CommonDialog().also { dialog ->
        dialog.arguments = bundleOf(
            "message" to message,
            "positive_text" to confirmText,
            "negative_text" to cancelText,
        )
        dialog.dialogCancelable = isCancelable
        dialog.cancelOnTouchOutside = isCancelable
        dialog.onConfirmClick = onPositive
        dialog.onCloseClick = { dialog.dismissAllowingStateLoss() }
    }
}

/** A white background with rounded corners (radius in dp). */
object CornerBackground {
    fun create(context: Context, radiusDp: Float): Drawable = GradientDrawable().apply {
        setColor(android.graphics.Color.WHITE)
        cornerRadius = StatusBarHelper.dpToPx(context, radiusDp).toFloat()
    }
}

typealias Drawables = CornerBackground

fun CornerBackground.createRoundedBackground(context: Context, radiusDp: Float): Drawable = create(context, radiusDp)
