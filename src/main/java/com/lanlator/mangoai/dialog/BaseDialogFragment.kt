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
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.lanlator.base.R
import com.lanlator.mangoai.ad.admob.NativeAdManager
import unnamed.ContextExecutors
import unnamed.CornerBackground
import unnamed.DrawableWrapper
import unnamed.StatusBarHelper
import unnamed.ViewUtils

/**
 * Subclasses must be CommonDialog: onStart and onViewCreated cast this to it, and only onStart
 * catches a failed cast.
 */
abstract class BaseDialogFragment : DialogFragment {
    /**
     * Blocks a second show while one is pending or visible; set by show, cleared in onDestroyView
     * and onDismiss.
     */
    @Volatile
    var showing = false
    val layoutResId: Int

    constructor(layoutResId: Int) {
        this.layoutResId = layoutResId
    }

    final override fun dismiss() {
        super.dismiss()
    }

    final override fun dismissAllowingStateLoss() {
        // Skipped when detached or hidden; any exception from the dismiss is printed, not
        // rethrown.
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

        // requestFeature must run before the window's content is set, so a late call throws; that
        // is logged and the dialog keeps its title.
        if (dialog != null && dialog!!.window != null) {
            try {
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
        return inflater.inflate(layoutResId, container, false)
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        showing = false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        showing = false
    }

    @CallSuper
    override fun onStart() {
        // Any exception here, including a failed cast, is logged and onStart continues without
        // rethrowing.
        try {
            super.onStart()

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
        // Not caught here, so a subclass that is not CommonDialog fails when its view is created.
        val d = this as CommonDialog
        d.binding.clContent
            .setBackground(CornerBackground.create(d.requireContext(), 16f))

        val confirmBackground = DrawableWrapper()
        confirmBackground.properties.shape = GradientDrawable.RECTANGLE
        confirmBackground.properties.solidColor =
            ContextExecutors.getColor(
                d.requireContext(),
                R.color.main
            )
        // The 23dp corner radius is converted to pixels for the current screen density.
        confirmBackground.properties.setCornerRadius(StatusBarHelper.dpToPx(d.requireContext(), 23f))
        d.binding.tvConfirm
            .setBackground(confirmBackground.build())

        val cancelBackground = DrawableWrapper()
        cancelBackground.properties.shape = GradientDrawable.RECTANGLE
        cancelBackground.properties.strokeColor =
            ContextExecutors.getColor(
                d.requireContext(),
                R.color.main_light
            )
        cancelBackground.properties.strokeWidth = StatusBarHelper.dpToPx(d.requireContext(), 1f)
        cancelBackground.properties.solidColor = ContextExecutors.getColor(d.requireContext(), R.color.white)
        cancelBackground.properties.setCornerRadius(StatusBarHelper.dpToPx(d.requireContext(), 23f))
        d.binding.tvCancel
            .setBackground(cancelBackground.build())

        // With no arguments, every value below is null or falls back; a missing int key reads as
        // 0.
        val headerIconUri = d.arguments?.getParcelable<Uri>("header_icon_uri")
        val title = d.arguments?.getCharSequence("title")
        val message = d.arguments?.getCharSequence("message")
        val messageGravity = d.arguments?.getInt("message_gravity")
        val disableCancel = d.arguments?.getBoolean("disable_cancel", false) ?: false
        val titleColor = d.arguments?.getInt("title_color")
        val isDismissAfterClick = d.arguments?.getBoolean("is_dismiss_after_click", true) ?: true

        d.disableCancel = disableCancel
        d.canDismissAfterClick = isDismissAfterClick

        // Without a title the message is shown in the title view
        if (title != null && !title.isEmpty()) {
            d.binding.tvTitle.setText(title)
            CommonDialog.applyStyledText(d.binding.tvMessage, message, messageGravity)
        } else {
            d.binding.tvMessage.setVisibility(View.GONE)
            CommonDialog.applyStyledText(d.binding.tvTitle, message, messageGravity)
        }
        val positive =
            d.arguments?.getCharSequence("positive_text")
        val showDefaultConfirm =
            d.arguments?.getBoolean("show_default_confirm")
        // With no positive text, the layout's confirm button stays unless show_default_confirm is
        // false; if arguments exist but the key is absent, it also reads false and the button is
        // hidden.
        if (positive != null && !positive.isEmpty()) {
            d.binding.tvConfirm.setText(positive)
        } else {
            if (showDefaultConfirm == false) {
                d.binding.tvConfirm.setVisibility(View.GONE)
            }
        }
        val negative =
            d.arguments?.getCharSequence("negative_text")
        val showDefaultCancel =
            d.arguments?.getBoolean("show_default_cancel")
        if (negative != null && !negative.isEmpty()) {
            d.binding.tvCancel.setText(negative)
            d.binding.tvCancel.setVisibility(View.VISIBLE)
        } else {
            // Cancel is shown only for an explicit true; otherwise it keeps the layout's
            // visibility.
            if (showDefaultCancel == true) {
                d.binding.tvCancel.setVisibility(View.VISIBLE)
            }
        }
        // disable_cancel hides cancel even when negative text was given.
        if (d.disableCancel) {
            d.binding.tvCancel.setVisibility(View.GONE)
        }
        ViewUtils.setVisible(d.binding.flSubBlock, d.customView != null)
        if (d.customView != null) {
            d.binding.flSubBlock.addView(d.customView)
        }

        ViewUtils.setVisible(d.binding.ads, d.showAds)
        if (d.showAds) {
            NativeAdManager.instance.value
                .loadNativeAds(d.requireActivity(), CommonDialogAdsLoaded(d))
        }
    }

    final override fun show(transaction: FragmentTransaction, tag: String?): Int {
        var ret = -1
        // Returns -1 when the show is skipped or throws.
        if (!showing && !isAdded && !isVisible) {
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
                // Container id 0 adds the fragment without a parent view, so only its dialog
                // window shows it; commitAllowingStateLoss lets this run after state is saved.
                ft.add(0, this, tag)
                ft.commitAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
                dismissAllowingStateLoss()
            }
        }
    }
}
