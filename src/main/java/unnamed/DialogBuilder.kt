package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.core.os.bundleOf
import com.lanlator.mangoai.dialog.CommonDialog

/**
 * Builds a CommonDialog: its texts, whether it can be cancelled, and what its buttons, its close icon
 * and its dismissal do (the setX calls are the same under the names the Solve page uses).
 */
class DialogBuilder {
    private var title: CharSequence? = null
    var message: CharSequence? = null
    var isCancelable = true
    var confirmText: CharSequence? = null
    var cancelText: CharSequence? = null
    var onPositive: (() -> Unit)? = null
    private var onNegative: (() -> Unit)? = null
    private var onClose: (() -> Unit)? = null
    private var onDismiss: (() -> Unit)? = null

    @get:JvmName("cancelable") @set:JvmName("cancelable")
    var cancelable by ::isCancelable

    fun setTitle(text: CharSequence) { title = text }
    fun setContent(text: CharSequence) { message = text }
    fun setPositiveText(text: CharSequence) { confirmText = text }
    fun setNegativeText(text: CharSequence) { cancelText = text }
    @JvmName("positiveClick") fun setOnPositive(block: () -> Unit) { onPositive = block }
    fun setOnNegative(block: () -> Unit) { onNegative = block }
    fun setOnClose(block: () -> Unit) { onClose = block }
    fun setOnDismiss(block: () -> Unit) { onDismiss = block }

    fun build(): CommonDialog = CommonDialog().also { dialog ->
        dialog.arguments = bundleOf(
            "title" to title,
            "message" to message,
            "positive_text" to confirmText,
            "negative_text" to cancelText,
        )
        dialog.dialogCancelable = isCancelable
        dialog.cancelOnTouchOutside = isCancelable
        dialog.onConfirmClick = onPositive
        dialog.onCancelClick = onNegative
        dialog.onCloseClick = onClose ?: { dialog.dismissAllowingStateLoss() }
        dialog.onDismissCallback = onDismiss
    }
}

/** A white background with rounded corners (radius in dp). */
object CornerBackground {
    fun create(context: Context, radiusDp: Float = 16f): Drawable = GradientDrawable().apply {
        setColor(android.graphics.Color.WHITE)
        cornerRadius = StatusBarHelper.dpToPx(context, radiusDp).toFloat()
    }
}

typealias Drawables = CornerBackground

fun CornerBackground.createRoundedBackground(context: Context, radiusDp: Float): Drawable = create(context, radiusDp)

typealias DrawableUtils = CornerBackground
