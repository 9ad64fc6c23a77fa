/*
 * Clickable agreement links for spannable text. Each span opens its fixed page in the web view
 * fragment, and setClickableSpan attaches a span to a range.
 */
package unnamed

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.lanlator.mangoai.R

/** A link in an agreement text, drawn in [color]: a tap opens [url] on the in-app web page. */
open class AgreementSpan(
    private val fragment: Fragment,
    private val context: Context,
    @ColorRes private val color: Int,
    private val url: String,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        // The bundle key "url" is the one WebViewFragmentArgs.fromBundle reads.
        NavHostFragment.findNavController(fragment).navigate(R.id.webViewFragment, bundleOf("url" to url))
    }

    override fun updateDrawState(ds: TextPaint) {
        // Only the colour is set and super is not called, so the link is not underlined.
        ds.color = ContextCompat.getColor(context, color)
    }
}

class PrivacyPolicySpan(fragment: Fragment, context: Context, @ColorRes color: Int) :
    AgreementSpan(fragment, context, color, "https://www.app.example/privacy-policy")

class TermsOfServiceSpan(fragment: Fragment, context: Context, @ColorRes color: Int) :
    AgreementSpan(fragment, context, color, "https://www.app.example/terms-of-service")

fun SpannableStringBuilder.setClickableSpan(span: ClickableSpan, start: Int, end: Int) {
    /**
     * EXCLUSIVE_EXCLUSIVE keeps text inserted at either end of the range out of the link.
     */
    setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
