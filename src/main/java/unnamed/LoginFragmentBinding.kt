/*
 * Wraps an already inflated fragment_login view as a ViewBinding, holding its two sign-in buttons
 * and the agreement text.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.lanlator.mangoai.R

/** The views of fragment_login that LoginFragment uses. */
class LoginFragmentBinding(
    private val rootView: ConstraintLayout,
    val googleLoginBtn: View,
    val facebookLoginBtn: View,
    val userAgreementTv: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * bind casts the given view to ConstraintLayout, and each !! throws when an id is absent,
         * so a wrong root or a missing view fails here.
         */
        @JvmStatic
        fun bind(view: View) = LoginFragmentBinding(
            view as ConstraintLayout,
            ViewBindings.findChildViewById(view, R.id.google_login_btn)!!,
            ViewBindings.findChildViewById(view, R.id.facebook_login_btn)!!,
            ViewBindings.findChildViewById(view, R.id.user_agreement_tv)!!,
        )
    }
}
