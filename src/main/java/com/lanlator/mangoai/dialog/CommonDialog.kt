/*
 * A fragment dialog with close, cancel and confirm buttons, configured through public properties
 * before it is shown. onStart sizes the window to 80% of screen width on a transparent background
 * and installs cancelListener. Each button runs its own callback, then dismisses the dialog unless
 * canDismissAfterClick is false. Dismissal destroys any attached native ad and then calls
 * onDismissCallback. The companion fills text views with text whose links can be clicked.
 */
package com.lanlator.mangoai.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import com.google.android.gms.ads.nativead.NativeAd
import com.lanlator.mangoai.R
import com.lanlator.mangoai.databinding.LayoutCommonDialogBinding
import unnamed.FragmentViewBindingProperty as FragmentViewBindingDelegate
import unnamed.screenWidth

open class CommonDialog : BaseDialogFragment(
    layoutResId = R.layout.layout_common_dialog
) {
    var adLoaded: Boolean = false
    var adRequested: Boolean = false
    /**
     * These callbacks are read only when a click happens, so assigning them after the view is
     * created still takes effect.
     */
    var onConfirmClick: (() -> Unit)? = null
    var onCancelClick: (() -> Unit)? = null
    var onCloseClick: (() -> Unit)? = null
    var onDismissCallback: (() -> Unit)? = null
    /**
     * It is installed in onStart, so it must be set before the dialog starts.
     */
    var cancelListener: DialogInterface.OnCancelListener? = null
    var dialogCancelable: Boolean = false
    var customView: View? = null
    var cancelOnTouchOutside: Boolean = false
    /**
     * Once set, the dialog owns the ad and destroys it in onDismiss.
     */
    var nativeAd: NativeAd? = null

    private val themeColor = CommonThemeColor.WHITE.value
    val binding by FragmentViewBindingDelegate(this, LayoutCommonDialogBinding::bind)
    var canDismissAfterClick: Boolean = true
    var disableCancel: Boolean = false
    var showAds: Boolean = false

    final override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The ad is freed before the callback runs, so the callback should not use it.
        nativeAd?.destroy()
        onDismissCallback?.invoke()
    }

    final override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Width is the screen width times 0.80; a 1080 px screen gives a window 864 px wide.
            setLayout(
                (requireContext().screenWidth() * DEFAULT_WIDTH).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        }?.setBackgroundDrawable(
            ColorDrawable(
                Color.TRANSPARENT
            )
        )
        dialog?.setOnCancelListener(cancelListener)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.let {
            // The callback runs before dismissal, so it still sees the dialog attached.
            it.ivClose.setOnClickListener { onCloseClick?.invoke(); dismissAfterClick() }
            it.tvCancel.setOnClickListener { onCancelClick?.invoke(); dismissAfterClick() }
            it.tvConfirm.setOnClickListener { onConfirmClick?.invoke(); dismissAfterClick() }
        }
    }

    private fun dismissAfterClick() {
        // Dismissing with state loss allowed avoids an exception if the host has already saved its
        // state.
        if (canDismissAfterClick) dismissAllowingStateLoss()
    }

    fun showDialog(
        fm: FragmentManager,
    ) {
        // The tag is always "CommonDialog", subclasses included.
        show(fm, CommonDialog::class.java.simpleName)
    }

    fun show(fm: FragmentManager) = showDialog(fm)

    companion object {
        private const val DEFAULT_WIDTH = 0.80

        // A separate JVM name stops this method clashing with the extension below, which has the
        // same JVM signature.
        @JvmName("applyStyledTextTo")
        fun applyStyledText(view: AppCompatTextView, charSequence: CharSequence?, gravity: Int?) =
            view.applyStyledText(charSequence ?: "", gravity)

        fun AppCompatTextView.applyStyledText(
            charSequence: CharSequence,
            gravity: Int? = null,
        ) {
            text = charSequence
            visibility = View.VISIBLE
            // If gravity is null, the view keeps the gravity it already has.
            gravity?.let { this.gravity = it }
            typeface = Typeface.DEFAULT
            linksClickable = true
            highlightColor = Color.TRANSPARENT
            // This lets clickable spans in the text respond to taps, and the transparent highlight
            // hides the pressed colour.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
