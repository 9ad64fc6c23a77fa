/*
 * Confirms the invite-code dialog by hiding the keyboard and sending the field's text, even when
 * empty, to the fragment's view model. When the view model reports success, user info is refreshed
 * and a reward dialog is shown whose confirm button switches MainActivity to its home menu.
 */
package com.lanlator.mangoai.page.mine

import android.widget.EditText
import com.lanlator.base.R as BaseR
import com.lanlator.mangoai.page.main.MainActivity
import unnamed.DialogBuilder
import unnamed.hideKeyboard
import unnamed.data
import unnamed.showToast

class InviteCodeAction(private val editText: EditText, private val fragment : MineFragment) : Function0<Unit> {

    override fun invoke() {
        editText.hideKeyboard()
        val invite = editText.text.toString()
        fragment.viewModel.fillInviteCode(invite) {
            // A rejected code gets no reward dialog.
            if (!it) return@fillInviteCode showToast(fragment.getString(BaseR.string.common_network_error))
            fragment.viewModel.getUserInfo()

            val builder = DialogBuilder()
            // The reward count comes from the current state's sendInviteCnt, and 3 is used when
            // the state, its data or the count is null.
            val inviteText = fragment.getString(BaseR.string.common_invite_reward, fragment.viewModel.state.value?.data?.sendInviteCnt ?: 3)
            builder.setContent(inviteText)
            builder.cancelable = true
            builder.cancelOnTouchOutside = true
            builder.setConfirmText(fragment.getString(BaseR.string.common_go_to_use))
            builder.onConfirmClick {
                (fragment.requireActivity() as MainActivity).setupHomeMenu()
            }

            val dialog = builder.build()
            dialog.showDialog(fragment.parentFragmentManager)
        }
    }
}
