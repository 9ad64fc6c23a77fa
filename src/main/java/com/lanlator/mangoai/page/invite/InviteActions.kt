package com.lanlator.mangoai.page.invite

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.lanlator.mangoai.dialog.CommonDialog
import unnamed.data
import unnamed.toast

/** The invite rules: the text the backend sends with the invite info, closed with "Got it". */
class InviteRuleDialog : CommonDialog() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val info = ViewModelProvider(requireParentFragment())[InviteViewModel::class.java].inviteInfo.value?.data
        arguments = bundleOf(
            "message" to info?.text,
            "positive_text" to getString(com.lanlator.base.R.string.common_understand),
        )
        dialogCancelable = true
        cancelOnTouchOutside = true
    }
}

/** What came of a share: the exception when no share sheet could be shown. */
class ShareResult(val exception: Throwable?)

/** Offers [text] (with [subject]) to the apps that take plain text, in the system chooser titled [title]. */
fun Activity.shareText(subject: String, title: String, text: String, onResult: (ShareResult) -> Unit) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain")
        .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, text)
    onResult(ShareResult(runCatching { startActivity(Intent.createChooser(send, title)) }.exceptionOrNull()))
}

/** Puts [text] on the clipboard under [label] and tells the user so; [tag] names the copy in the log. */
fun Fragment.copyToClipboard(label: String, text: String, tag: String) {
    requireContext().getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText(label, text))
    Log.d(tag, "copied $label")
    toast(getString(com.lanlator.base.R.string.common_copied_successfully))
}
