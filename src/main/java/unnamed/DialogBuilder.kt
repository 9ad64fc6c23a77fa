/*
 * Collects a dialog's texts, flags and callbacks in mutable fields, then build() hands them to a
 * new CommonDialog. The texts go into the dialog's arguments bundle, while flags and callbacks are
 * set as dialog properties. Confirm-text sizing and hiding the close icon are applied later, in
 * lifecycle observers that run on the dialog's onStart. CornerBackground makes the white rounded
 * drawable, and the aliases and the extension below give it more names.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.lanlator.mangoai.dialog.CommonDialog

/**
 * Builds a CommonDialog: its texts, whether it can be cancelled, and what its buttons, its close icon
 * and its dismissal do (the setX calls are the same under the names the Solve page uses).
 */
class DialogBuilder {
    var title: CharSequence? = null
    var message: CharSequence? = null
    var isCancelable = true
    /**
     * The alias delegates to isCancelable, so both names read and write one value. JvmName is
     * needed because both properties would otherwise get a JVM setter named setCancelable.
     */
    @set:JvmName("setCancelableAlias")
    var cancelable by this::isCancelable
    /**
     * Null means "follow isCancelable" (see build).
     */
    var cancelOnTouchOutside: Boolean? = null
    var confirmText: CharSequence? = null
    var cancelText: CharSequence? = null
    var onPositive: (() -> Unit)? = null
    var onNegative: (() -> Unit)? = null
    /** Shown under the message (an input field, for instance). */
    var customView: View? = null
    /**
     * Zero or less leaves the confirm text at its layout size; only a positive value adds the
     * auto-size observer.
     */
    var confirmMaxTextSize = 0
    /**
     * Zero means the hint is left untouched.
     */
    @StringRes var hint = 0
    /**
     * When left null, build makes the close icon dismiss the dialog.
     */
    private var onClose: (() -> Unit)? = null
    private var onDismiss: (() -> Unit)? = null

    fun setTitle(text: CharSequence) = apply { title = text }
    fun setTitle(@StringRes text: Int) = apply { title = AppActivityHolder.getString(text) }
    fun setContent(text: CharSequence) = apply { message = text }
    fun message(text: CharSequence) = setContent(text)
    fun setConfirmText(text: CharSequence) = apply { confirmText = text }
    fun positiveText(text: CharSequence) = setConfirmText(text)
    fun negativeText(text: CharSequence) = apply { cancelText = text }
    /**
     * Passing null for onClick clears any click action set earlier.
     */
    fun setConfirm(text: CharSequence, onClick: (() -> Unit)?) = apply { confirmText = text; onPositive = onClick }
    fun setCancel(text: CharSequence, onClick: (() -> Unit)?) = apply { cancelText = text; onNegative = onClick }
    fun onConfirmClick(onClick: () -> Unit) = apply { onPositive = onClick }
    fun onCancelClick(onClick: () -> Unit) = apply { onNegative = onClick }
    fun setEditText(editText: EditText) = apply { customView = editText }
    fun setHint(@StringRes hint: Int) = apply { this.hint = hint }
    /** The confirm text shrinks to fit its button, up to this size (sp). */
    fun setConfirmMaxTextSize(sp: Int) = apply { confirmMaxTextSize = sp }

    /**
     * Unlike the setters above, these return Unit, so they can't be chained.
     */
    fun setPositiveText(text: CharSequence) { confirmText = text }
    fun setNegativeText(text: CharSequence) { cancelText = text }
    /**
     * Java callers see these two as positiveClick and negativeClick.
     */
    @JvmName("positiveClick") fun setOnPositive(block: () -> Unit) { onPositive = block }
    @JvmName("negativeClick") fun setOnNegative(block: () -> Unit) { onNegative = block }
    fun setOnClose(block: () -> Unit) { onClose = block }
    fun setOnDismiss(block: () -> Unit) { onDismiss = block }

    /**
     * Fields are read once, here. Changing the builder afterwards does not reach a dialog already
     * built, and each call makes a fresh CommonDialog.
     */
    fun build(): CommonDialog = CommonDialog().also { dialog ->
        dialog.arguments = bundleOf(
            "title" to title,
            "message" to message,
            "positive_text" to confirmText,
            "negative_text" to cancelText,
            "title" to title,
        )
        dialog.dialogCancelable = isCancelable
        // Example: isCancelable = false with cancelOnTouchOutside left null, so touching outside
        // does not cancel either.
        dialog.cancelOnTouchOutside = cancelOnTouchOutside ?: isCancelable
        dialog.onConfirmClick = onPositive
        dialog.onCancelClick = onNegative
        dialog.customView = customView
        // The hint applies only when customView is an EditText; any other view is left as it is.
        if (hint != 0) (customView as? EditText)?.setHint(hint)
        // Runs on every onStart. Example: setConfirmMaxTextSize(14) lets tvConfirm shrink from 14
        // sp down to 8 sp in 1 sp steps.
        if (confirmMaxTextSize > 0) dialog.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) = TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                dialog.binding.tvConfirm, 8, confirmMaxTextSize, 1, TypedValue.COMPLEX_UNIT_SP)
        })
        // hideClose is read here, so it must be set before build even though it is declared
        // further down.
        if (hideClose) dialog.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) { dialog.binding.ivClose.visibility = View.GONE }
        })
        // Without onClose, the icon dismisses the dialog with dismissAllowingStateLoss, which also
        // works after the host's state is saved.
        dialog.onCloseClick = onClose ?: { dialog.dismissAllowingStateLoss() }
        dialog.onDismissCallback = onDismiss
    }

    /** The Bill page's names: a modal dialog can't be cancelled; no cancel button; no close icon. */
    var isModal: Boolean
        get() = !isCancelable
        set(value) { isCancelable = !value }
    /**
     * Setting false does not bring back a cancel text. Reading gives true whenever no cancel text
     * is set.
     */
    var hideNegative: Boolean
        get() = cancelText == null
        set(value) { if (value) cancelText = null }
    var hideClose = false
    fun setPositive(text: CharSequence) = setConfirmText(text)
}

/** A white background with rounded corners (radius in dp). */
object CornerBackground {
    /**
     * The radius is converted from dp to px, defaulting to 16 dp.
     */
    fun create(context: Context, radiusDp: Float = 16f): Drawable = GradientDrawable().apply {
        setColor(android.graphics.Color.WHITE)
        cornerRadius = StatusBarHelper.dpToPx(context, radiusDp).toFloat()
    }
}

typealias Drawables = CornerBackground

/**
 * Forwards to create with the radius given explicitly.
 */
fun CornerBackground.createRoundedBackground(context: Context, radiusDp: Float): Drawable = create(context, radiusDp)

/**
 * Drawables, DrawableUtils and CornerBackground all name the same object.
 */
typealias DrawableUtils = CornerBackground
