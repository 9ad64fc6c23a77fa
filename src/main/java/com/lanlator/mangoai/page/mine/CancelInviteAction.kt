/*
 * Hides the soft keyboard of the invite-code field when its dialog is cancelled.
 */
package com.lanlator.mangoai.page.mine

import android.widget.EditText
import unnamed.hideKeyboard

class CancelInviteAction(private val editText : EditText) : Function0<Unit> {
    override fun invoke() {
        editText.hideKeyboard()
    }
}
