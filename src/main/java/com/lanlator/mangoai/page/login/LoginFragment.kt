/*
 * Runs the login screen: initViews sets up the two sign-in buttons and builds the clickable
 * agreement text, and a Google sign-in result comes back through loginLauncher into
 * handleSignInResult, which shows a loading dialog and asks LoginViewModel to log in with the
 * account's ID token. fetchData observes the view model's loginState. Every emission dismisses
 * that dialog. A non-null Success stores uid and token and closes the screen by popping its back
 * stack entry, and an Error shows a toast.
 */
package com.lanlator.mangoai.page.login

import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.lanlator.mangoai.R
import com.lanlator.mangoai.coroutine.CoroutineUtils
import com.lanlator.mangoai.coroutine.dispatcher.DispatcherRegistry
import com.lanlator.mangoai.page.login.data.LoginRequest
import com.lanlator.mangoai.page.main.MainActivity
import unnamed.AppActivityHolder
import unnamed.BackgroundTask
import unnamed.BaseFragment
import unnamed.DrawableUtils
import unnamed.Error
import unnamed.LoadingDialog
import unnamed.LoginClickListener
import unnamed.LoginFragmentBinding
import unnamed.NavHelper
import unnamed.PrivacyPolicySpan
import unnamed.Success
import unnamed.TermsOfServiceSpan
import unnamed.UserPreferences
import unnamed.setClickableSpan
import unnamed.showToast
import unnamed.trackEvent

class LoginFragment : BaseFragment<LoginFragmentBinding>() {

    val viewModel by viewModels<LoginViewModel>()

    /**
     * Registered in a field initializer so it exists before the fragment is created, as the
     * Activity Result API requires. Its callback passes every result, OK or not, to
     * handleSignInResult.
     */
    val loginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleSignInResult(result)
        }

    override fun fetchData() {
        // Observed with the fragment itself as lifecycle owner. The dialog is dismissed first so
        // it closes for every state, including ones the else branch ignores.
        viewModel.loginState.observe(this) { state ->
            dismissDialog()
            when (state) {
                is Success -> {
                    val data = state.data
                    if (data != null) {
                        CoroutineUtils.runOnMain {
                            trackEvent("login_success")
                            if (data.isNew) {
                                // Only accounts flagged isNew queue the extra BackgroundTask
                                // through DispatcherRegistry's single background thread.
                                DispatcherRegistry.runOnSingleBgThread {
                                    DispatcherRegistry.runOnSingleBgThread(BackgroundTask("google", 4))
                                }
                            }
                            // Credentials are saved and the user id is handed to MainActivity
                            // before popping, so they are already stored when the login
                            // destination leaves the back stack.
                            UserPreferences().uid = data.uid.toString()
                            UserPreferences().token = data.token
                            MainActivity.setUserId(data.uid.toString())
                            NavHelper.getNavController(
                                fragment = this@LoginFragment,
                                id = R.id.loginFragment
                            )?.popBackStack()
                        }
                    }
                }

                is Error -> {
                    // Every Error shows the same generic failure toast, and the error detail
                    // itself is not shown.
                    AppActivityHolder.getString(com.lanlator.base.R.string.common_login_failed).showToast()
                }

                else -> {}
            }
        }
    }

    override fun initViews() {
        navigateToPage("LoginFragment")
        // Throws if the binding does not exist yet, so initViews must run only after the binding
        // has been created.
        val binding = binding!!
        binding.facebookLoginBtn.background = DrawableUtils.create(requireContext())
        binding.googleLoginBtn.background = DrawableUtils.create(requireContext())
        // The Facebook button gets a LoginClickListener built with 1 and the Google button one
        // built with 0, so the listener tells the two buttons apart by that value.
        binding.facebookLoginBtn.setOnClickListener(LoginClickListener(this, 1))
        binding.googleLoginBtn.setOnClickListener(LoginClickListener(this, 0))
        val privacyPolicyString = getString(com.lanlator.base.R.string.common_app_privacy_policy)
        val termsOfServiceString = getString(com.lanlator.base.R.string.common_app_terms_of_service)
        // The agreement template is filled with the two labels, so their positions can be found
        // again by searching for the label text.
        val userAgreementString = getString(
            com.lanlator.base.R.string.common_app_agree,
            privacyPolicyString,
            termsOfServiceString
        )

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans set
        // below.
        binding.userAgreementTv.movementMethod = LinkMovementMethod.getInstance()
        val spannableString = SpannableStringBuilder(userAgreementString)
        val privacyPolicyStart = userAgreementString.indexOf(privacyPolicyString)
        val termsOfServiceStart = userAgreementString.indexOf(termsOfServiceString)

        spannableString.setClickableSpan(
            PrivacyPolicySpan(this, requireContext(), R.color.main),
            privacyPolicyStart,
            privacyPolicyStart + privacyPolicyString.length
        )

        spannableString.setClickableSpan(
            TermsOfServiceSpan(this, requireContext(), R.color.main),
            termsOfServiceStart,
            termsOfServiceStart + termsOfServiceString.length
        )
        // A transparent highlight stops the TextView from drawing a colored box over a link while
        // it is pressed.
        binding.userAgreementTv.highlightColor =
            ContextCompat.getColor(requireActivity(), android.R.color.transparent)
        binding.userAgreementTv.text = spannableString
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LoginFragmentBinding {
        // attachToRoot is false, so the fragment machinery attaches the view, not this inflate
        // call.
        return LoginFragmentBinding.bind(inflater.inflate(R.layout.fragment_login, container, false))
    }

    override fun needsTopBar(): Boolean {
        // Besides answering true, each call closes the login screen: it pops the login destination
        // and tells MainActivity the page closed. The cast throws unless the current activity is a
        // MainActivity.
        NavHelper.getNavController(fragment = this, id = R.id.loginFragment)?.popBackStack()
        (AppActivityHolder.currentActivity as MainActivity).onLoginPageClosed()
        return true
    }

    private fun handleSignInResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            // An OK result without intent data ends silently, with no toast and no loading dialog.
            if (result.data != null) {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                try {
                    // getResult throws ApiException when Google sign-in failed, which leads to the
                    // failure toast. The loading dialog is shown only after an account was
                    // obtained.
                    val account = task.getResult(ApiException::class.java)
                    showLoadingDialog(LoadingDialog(null, 7))
                    viewModel.login(LoginRequest(account.idToken.toString()))
                } catch (e: ApiException) {
                    AppActivityHolder.getString(com.lanlator.base.R.string.common_login_failed)
                        .showToast()
                }
            }
        } else {
            AppActivityHolder.getString(com.lanlator.base.R.string.common_login_failed)
                .showToast()
        }
    }

    companion object {
        /** Read by LoginClickListener; nothing else uses it. */
        const val initialCode = 0
    }
}
