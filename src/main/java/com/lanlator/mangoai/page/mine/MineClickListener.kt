/*
 * Routes a click on the mine page to one outcome chosen by the integer fixed at construction. Most
 * values navigate away from the mine destination through the fragment's nav controller, and 6 and
 * 7 send a one-entry bundle to the web view destination. Value 4 builds an invite-code field in
 * code, wraps it in a dialog and hands that same field to both the confirm and cancel actions. Any
 * value outside 0 to 7 opens a logout confirmation, and both dialogs are shown through the
 * fragment's parent fragment manager.
 */
package com.lanlator.mangoai.page.mine

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.lanlator.mangoai.R
import unnamed.DialogBuilder
import unnamed.InviteCodeInputFilter
import unnamed.MapBundleHelper
import unnamed.ResourceExt
import unnamed.ShapeDrawableBuilder
import unnamed.ShowKeyboardRunnable
import unnamed.findNavController

// Handles the clicks of the mine page; action selects which item was clicked.
class MineClickListener(val fragment: MineFragment, val action: Int) : View.OnClickListener {

    /**
     * The clicked view is ignored, and every navigation call is skipped through the safe call when
     * no nav controller is found.
     */
    override fun onClick(v: View?) {
        when (action) {
            // Values 0 and 1 lead to the same bill destination, just as 2 and 3 both lead to the
            // invite destination.
            0 -> {
                fragment.findNavController(R.id.mineFragment)?.navigate(R.id.action_mineFragment_to_billFragment)
            }
            1 -> {
                fragment.findNavController(R.id.mineFragment)?.navigate(R.id.action_mineFragment_to_billFragment)
            }
            2 -> {
                fragment.findNavController(R.id.mineFragment)?.navigate(R.id.action_mineFragment_to_inviteFragment)
            }
            3 -> {
                fragment.findNavController(R.id.mineFragment)?.navigate(R.id.action_mineFragment_to_inviteFragment)
            }
            4 -> {
                // The field is 48dp tall with 12dp padding at the sides and 4dp at the top and
                // bottom, and requireActivity throws if the fragment is not attached.
                val editText = EditText(fragment.requireActivity())
                editText.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ResourceExt.dpToPx(48f)
                )
                val dp4 = ResourceExt.dpToPx(4f)
                editText.setPadding(
                    ResourceExt.dpToPx(12f), dp4,
                    ResourceExt.dpToPx(12f), dp4
                )
                editText.gravity = Gravity.CENTER
                val context = fragment.requireContext()
                // Outlined, rounded background for the invite code field
                editText.background = ShapeDrawableBuilder().apply {
                    // The rectangle together with the corner radius gives the field its rounded outline.
                    config.shape = GradientDrawable.RECTANGLE
                    config.strokeColor = ContextCompat.getColor(context, com.lanlator.base.R.color.main_light)
                    config.strokeWidth = ResourceExt.dpToPx(context, 1f)
                    config.solidColor = ContextCompat.getColor(context, com.lanlator.base.R.color.white)
                    config.setCornerRadius(ResourceExt.dpToPx(context, 8f))
                }.build()
                // Assigning a new array replaces any existing filters, so every typed or pasted
                // character passes through the invite code filter alone.
                editText.filters = arrayOf(InviteCodeInputFilter())
                val dialog = DialogBuilder().apply {
                    message(fragment.getString(com.lanlator.base.R.string.common_fill_invitation_code))
                    cancelable = true
                    customView = editText
                    positiveText(fragment.getString(com.lanlator.base.R.string.common_confirm))
                    negativeText(fragment.getString(com.lanlator.base.R.string.common_cancel))
                    // Both actions hold the same EditText, so the confirm action can read the code
                    // the user typed into the field shown in the dialog.
                    onPositive = InviteCodeAction(editText, fragment)
                    onNegative = CancelInviteAction(editText)
                }.build()
                // Focus is requested only after the dialog has been shown, so the field already
                // belongs to the displayed dialog.
                dialog.showDialog(fragment.parentFragmentManager)
                editText.requestFocus()
                if (editText.requestFocus()) {
                    // The keyboard runnable is posted to run 300 ms later, and only when
                    // requestFocus reports that the field took focus.
                    editText.postDelayed(ShowKeyboardRunnable(editText), 300)
                }
            }

            5 -> {
                fragment.findNavController(R.id.mineFragment)?.navigate(R.id.action_mineFragment_to_languageFragment)
            }

            6 -> {
                // The page address goes into the bundle under the key "url", converted from a
                // one-entry map; value 7 does the same with a different address.
                val bundle =
                    MapBundleHelper(hashMapOf("url" to "https://app.example/policy.html")).toBundle()
                fragment.findNavController(R.id.mineFragment)
                    ?.navigate(R.id.action_mineFragment_to_webViewFragment, bundle)
            }

            7 -> {
                val bundle =
                    MapBundleHelper(hashMapOf("url" to "https://app.example/service.html")).toBundle()
                fragment.findNavController(R.id.mineFragment)
                    ?.navigate(R.id.action_mineFragment_to_webViewFragment, bundle)
            }

            else -> {
                // This dialog sets only a positive action, so confirming runs LogoutAction with
                // the fragment.
                val dialog = DialogBuilder().apply {
                    message(fragment.getString(com.lanlator.base.R.string.logout_dialog_content))
                    cancelable = true
                    positiveText(fragment.getString(com.lanlator.base.R.string.common_confirm))
                    negativeText(fragment.getString(com.lanlator.base.R.string.common_cancel))
                    onPositive = LogoutAction(fragment)
                }.build()
                dialog.showDialog(fragment.parentFragmentManager)
            }
        }
    }
}
