/*
 * A dialog fragment that shows a spinning progress bar, an optional tip text and an ads view that
 * stays hidden. The volatile showing flag is set at the start of either show method and cleared on
 * dismiss, on view destruction or when a show fails. This flag, together with isAdded and
 * isVisible, makes repeated show calls do nothing. Exceptions from showing, starting and
 * dismissing are caught and printed, not thrown.
 */
package unnamed

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.lanlator.mangoai.R
import com.lanlator.mangoai.ad.admob.nativetemplates.TemplateView

class LoadingDialog @JvmOverloads constructor(
    val message: String? = null,
    val cancelable: Boolean = true
) : DialogFragment() {
    /** [defaults] is the mask of the arguments left to their defaults (bit 1: cancelable). */
    constructor(message: String?, defaults: Int) : this(message)

    /**
     * Always false, so onViewCreated always hides the ads view.
     */
    val showAds = false

    val canceledOnTouchOutside: Boolean

    @Volatile
    var showing = false


    init {
        // Touching outside cancels the dialog exactly when back-press cancelling is allowed.
        canceledOnTouchOutside = cancelable
    }




    override fun dismissAllowingStateLoss() {
        // Dismissing is skipped when detached or hidden, and any failure from the base dismiss is
        // swallowed.
        if (!isDetached && !isHidden) {
            try {
                super.dismissAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        if (dialog == null) {
            // With no dialog, the fragment acts as a plain embedded fragment, not a dialog.
            showsDialog = false
        }

        val window = dialog?.window
        if (window != null) {
            try {
                // The title feature must be requested before the base call below sets the dialog's
                // content view, or the window rejects the request.
                window.requestFeature(Window.FEATURE_NO_TITLE)
            } catch (e: Exception) {
                Log.e("LoadingDialog", "requestFeature exception : $e")
            }
        }

        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A transparent window background leaves only the layout's rounded background visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        return inflater.inflate(R.layout.layout_loading_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resetting here lets the same instance be shown again later.
        showing = false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        showing = false
    }

    override fun onStart() {
        try {
            super.onStart()
            // Applied after super.onStart so the dialog exists when the flags are set.
            isCancelable = cancelable
            dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val animation = AnimationUtils.loadAnimation(view.context, R.anim.dialog_progress_anim)
        val progressBar = view.findViewById<ProgressBar>(R.id.progress)
        progressBar.animation = animation

        val clBg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
        val context = view.context
        clBg.background = Drawables.createRoundedBackground(context, 8f)

        val tvTips = view.findViewById<AppCompatTextView>(R.id.tv_tips)
        // The tip view is hidden when no message was given.
        ViewUtils.setVisible(tvTips, message != null)
        message?.let { tvTips.text = it }

        val adsView = view.findViewById<TemplateView>(R.id.loading_ads)
        ViewUtils.setVisible(adsView, showAds)
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        // Returns -1 without showing if this instance is already pending or on screen.
        if (showing || isAdded || isVisible) {
            return -1
        }

        // The flag is set before the transaction so a second call in the meantime is rejected.
        showing = true
        return try {
            super.show(transaction, tag)
        } catch (e: Exception) {
            e.printStackTrace()
            // On failure, the flag is cleared so a later show can retry.
            showing = false
            dismissAllowingStateLoss()
            -1
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        if (showing || isAdded || isVisible) return

        showing = true
        val transaction = manager.beginTransaction()
        // Any fragment already under this tag is removed in the same transaction, so copies do not
        // stack.
        manager.findFragmentByTag(tag)?.let { transaction.remove(it) }

        try {
            // Container 0 attaches no view container, so the fragment appears only as a dialog.
            // commitAllowingStateLoss also commits after state has been saved.
            transaction.add(0, this, tag)
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
            showing = false
            dismissAllowingStateLoss()
        }
    }
}
