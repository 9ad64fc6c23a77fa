/*
 * Defines a base dialog fragment that inflates the layout passed to its constructor and sets up
 * the dialog's views from its arguments bundle. It assumes the instance is a CommonDialog. The
 * `showing` flag is set when a show starts and cleared on dismiss or view destruction, so repeated
 * show calls on one instance do nothing meanwhile. After the view is created, the bundle drives
 * title, message, button labels and visibility, then an optional custom view and native ads are
 * added. Show, dismiss and most lifecycle overrides are final, leaving onStart, onViewCreated and
 * onDismiss for subclasses.
 */
package com.lanlator.mangoai.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.lanlator.base.R
import com.lanlator.mangoai.ad.admob.NativeAdManager
import unnamed.CornerBackground
import unnamed.DrawableWrapper
import unnamed.StatusBarHelper
import unnamed.ViewUtils

abstract class BaseDialogFragment : DialogFragment {
    @Volatile
    var showing = false
    val layoutResId: Int

    constructor(layoutResId: Int) {
        this.layoutResId = layoutResId
    }

    final override fun dismiss() {
        super.dismiss()
    }

    /**
     * Does nothing once detached or hidden, and logs instead of throwing, so the failure paths in
     * both show methods can call it safely.
     */
    final override fun dismissAllowingStateLoss() {
        if (!isDetached && !isHidden) {
            try {
                super.dismissAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Without a dialog instance the fragment is shown inline
        if (dialog == null) {
            showsDialog = false
        }

        if (dialog != null && dialog!!.window != null) {
            try {
                // A failing requestFeature is only logged, so the dialog still opens, possibly
                // with a title bar.
                dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            } catch (e: Exception) {
                Log.e("BaseDialogFragment", "requestFeature exception : $e")
            }
        }
        super.onActivityCreated(savedInstanceState)
    }

    @CallSuper
    public final override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The container is passed only for layout params; attachToRoot is false because the
        // fragment manager or dialog attaches the view.
        return inflater.inflate(layoutResId, container, false)
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        showing = false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clearing the flag lets this same instance be shown again later.
        showing = false
    }

    @CallSuper
    override fun onStart() {
        try {
            super.onStart()

            // Both casts sit inside the try, so on a non-CommonDialog the exception is logged and
            // the cancel settings are skipped.
            val isCancel = (this as CommonDialog).dialogCancelable
            setCancelable(isCancel)

            val isCancelOnTouchOutSide = (this as CommonDialog).cancelOnTouchOutside
            dialog?.setCanceledOnTouchOutside(isCancelOnTouchOutSide)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("BaseDialogFragment", "onStart exception, exception message = " + e.message)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Unlike onStart, this cast is not caught, so the instance must be a CommonDialog.
        val commonDialog = this as CommonDialog
        commonDialog.binding.clContent
            .setBackground(CornerBackground.create(commonDialog.requireContext(), 16f))

        // Confirm button: solid main color with 23dp corners.
        val confirmBackground = DrawableWrapper()
        confirmBackground.properties.shape = GradientDrawable.RECTANGLE
        confirmBackground.properties.solidColor =
            ContextCompat.getColor(
                commonDialog.requireContext(),
                R.color.main
            )
        confirmBackground.properties.setCornerRadius(StatusBarHelper.dpToPx(commonDialog.requireContext(), 23f))
        commonDialog.binding.tvConfirm
            .setBackground(confirmBackground.build())

        // Cancel button: white fill, 1dp main_light outline, same 23dp corners as confirm.
        val cancelBackground = DrawableWrapper()
        cancelBackground.properties.shape = GradientDrawable.RECTANGLE
        cancelBackground.properties.strokeColor =
            ContextCompat.getColor(
                commonDialog.requireContext(),
                R.color.main_light
            )
        cancelBackground.properties.strokeWidth = StatusBarHelper.dpToPx(commonDialog.requireContext(), 1f)
        cancelBackground.properties.solidColor = ContextCompat.getColor(commonDialog.requireContext(), R.color.white)
        cancelBackground.properties.setCornerRadius(StatusBarHelper.dpToPx(commonDialog.requireContext(), 23f))
        commonDialog.binding.tvCancel
            .setBackground(cancelBackground.build())

        val headerIconUri = commonDialog.arguments?.getParcelable<Uri>("header_icon_uri")
        val title = commonDialog.arguments?.getCharSequence("title")
        val message = commonDialog.arguments?.getCharSequence("message")
        // With no bundle these are null; with a bundle missing the key, getInt gives 0.
        val messageGravity = commonDialog.arguments?.getInt("message_gravity")
        val disableCancel = commonDialog.arguments?.getBoolean("disable_cancel", false) ?: false
        val titleColor = commonDialog.arguments?.getInt("title_color")
        val isDismissAfterClick = commonDialog.arguments?.getBoolean("is_dismiss_after_click", true) ?: true

        // Stored on the dialog before the buttons are set up, because the cancel check below reads
        // disableCancel back.
        commonDialog.disableCancel = disableCancel
        commonDialog.canDismissAfterClick = isDismissAfterClick

        // Without a title the message is shown in the title view
        if (title != null && !title.isEmpty()) {
            commonDialog.binding.tvTitle.setText(title)
            // applyStyledText receives the message and gravity as-is, including null when absent.
            CommonDialog.applyStyledText(commonDialog.binding.tvMessage, message, messageGravity)
        } else {
            commonDialog.binding.tvMessage.setVisibility(View.GONE)
            CommonDialog.applyStyledText(commonDialog.binding.tvTitle, message, messageGravity)
        }
        val positive =
            commonDialog.arguments?.getCharSequence("positive_text")
        val showDefaultConfirm =
            commonDialog.arguments?.getBoolean("show_default_confirm")
        if (positive != null && !positive.isEmpty()) {
            commonDialog.binding.tvConfirm.setText(positive)
        } else {
            // Compared with == false so a missing bundle (null) keeps the button, while a bundle
            // without the key hides it, since getBoolean defaults to false.
            if (showDefaultConfirm == false) {
                commonDialog.binding.tvConfirm.setVisibility(View.GONE)
            }
        }
        val negative =
            commonDialog.arguments?.getCharSequence("negative_text")
        val showDefaultCancel =
            commonDialog.arguments?.getBoolean("show_default_cancel")
        if (negative != null && !negative.isEmpty()) {
            commonDialog.binding.tvCancel.setText(negative)
            commonDialog.binding.tvCancel.setVisibility(View.VISIBLE)
        } else {
            // Only an explicit true shows the default cancel; otherwise the layout's own
            // visibility stands.
            if (showDefaultCancel == true) {
                commonDialog.binding.tvCancel.setVisibility(View.VISIBLE)
            }
        }
        // Runs last, so disable_cancel hides the button even when negative_text was given.
        if (commonDialog.disableCancel) {
            commonDialog.binding.tvCancel.setVisibility(View.GONE)
        }
        // The container is shown only when a custom view exists, avoiding an empty block.
        ViewUtils.setVisible(commonDialog.binding.flSubBlock, commonDialog.customView != null)
        if (commonDialog.customView != null) {
            commonDialog.binding.flSubBlock.addView(commonDialog.customView)
        }

        ViewUtils.setVisible(commonDialog.binding.ads, commonDialog.showAds)
        if (commonDialog.showAds) {
            // The loaded ad is handed to a CommonDialogAdsLoaded built around this dialog, which
            // presumably fills the ads view.
            NativeAdManager.instance.value
                .loadNativeAds(commonDialog.requireActivity(), CommonDialogAdsLoaded(commonDialog))
        }
    }

    final override fun show(transaction: FragmentTransaction, tag: String?): Int {
        // Stays -1 when the call is skipped because a show is in progress, or when super.show
        // throws.
        var ret = -1
        if (!showing && !isAdded && !isVisible) {
            // Set before the transaction so a second call arriving meanwhile is ignored.
            showing = true
            try {
                ret = super.show(transaction, tag)
            } catch (e: Exception) {
                e.printStackTrace()
                dismissAllowingStateLoss()
            }
        }
        return ret
    }

    final override fun show(manager: FragmentManager, tag: String?) {
        if (!showing && !isAdded && !isVisible) {
            showing = true
            val ft = manager.beginTransaction()

            // Replace any fragment already shown under the same tag
            val prevFragment = manager.findFragmentByTag(tag)
            if (prevFragment != null) {
                ft.remove(prevFragment)
            }
            try {
                // Container id 0 adds the fragment without a parent view; the dialog window hosts
                // its layout.
                ft.add(0, this, tag)
                // Allowing state loss avoids the IllegalStateException thrown when committing
                // after the activity saved its state.
                ft.commitAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
                dismissAllowingStateLoss()
            }
        }
    }
}
