/*
 * Robolectric tests of the login page against a backend started per test instance; setUp stores no
 * token, so each test begins signed out. setUp starts the Facebook SDK through its init provider
 * with its executor and event logging off, launches the app and navigates to the login
 * destination. Sign-in is simulated by answering the activity each button started for a result.
 * answerGoogle returns a Google account or a bare result code, and answerFacebook returns a token
 * result built from the login request. Tests then check the destination, the stored token and uid,
 * and the login-failed toast.
 */
package com.lanlator.mangoai.page.login

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.internal.FacebookInitProvider
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment as FacebookLoginFragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import com.lanlator.base.view.WebViewWrapper
import com.lanlator.mangoai.AppRobot
import com.lanlator.mangoai.AppRobot.waitUntil
import com.lanlator.mangoai.R
import com.lanlator.mangoai.page.main.MainActivity
import com.lanlator.mangoai.page.mine.MineFragment
import com.lanlator.mangoai.viewsWithText
import java.util.concurrent.Executor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.BackendStandIn
import unnamed.ApiService
import unnamed.UserPreferences

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val backend = BackendStandIn().start()
    private lateinit var activity: MainActivity

    /**
     * The getter looks this up on each read, so it uses whichever activity is current.
     */
    private val navController get() =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
    private val failed get() = activity.getString(com.lanlator.base.R.string.common_login_failed)

    @Before
    fun setUp() {
        ApiService.baseUrl = backend.baseUrl
        // The Facebook SDK starts as its provider starts it; its background work (settings, graph
        // calls) and automatic event logging stay off, so nothing leaves this machine.
        FacebookSdk.setExecutor(Executor { })
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.lanlator.mangoai.FacebookInitProvider")
        FacebookSdk.setAutoLogAppEventsEnabled(false)
        activity = AppRobot.launch().get()
        // A page that needs a token sends the user to the login page.
        navController.navigate(R.id.loginFragment)
        AppRobot.idle()
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Clicks the parent of the only view with that text; single() fails unless exactly one view
     * matches.
     */
    private fun tap(text: String) = viewsWithText(text).single().let { (it.parent as View).performClick() }

    private fun answerGoogle(resultCode: Int, data: Intent?) {
        // Takes the activity the Google button started for a result and delivers the answer to it,
        // so a test must tap the button first.
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, resultCode, data)
    }

    /**
     * Only the id token varies; the result also carries a success status under googleSignInStatus.
     */
    private fun googleAccount(idToken: String) = Intent()
        .putExtra("googleSignInAccount", GoogleSignInAccount.zaa("1", idToken, "a@b.c", "A", null, null, null, 0L, "a", emptySet<com.google.android.gms.common.api.Scope>()))
        .putExtra("googleSignInStatus", Status.RESULT_SUCCESS)

    private fun answerFacebook(token: String) {
        val started = shadowOf(activity).nextStartedActivityForResult
        // This is the request the login activity was started with, read so the token can echo its
        // permissions.
        val request = started.intent.getBundleExtra(FacebookLoginFragment.REQUEST_KEY)!!
            .getParcelable<LoginClient.Request>(FacebookLoginFragment.EXTRA_REQUEST)!!
        // The token uses the SDK's application id, a fixed user id "42" and the request's
        // permissions, with the remaining fields null.
        val accessToken = AccessToken(token, FacebookSdk.getApplicationId(), "42", request.permissions, null, null, null, null, null, null)
        val result = LoginClient.Result.createTokenResult(request, accessToken)
        // The token result goes back under RESULT_KEY with RESULT_OK.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra(FacebookLoginFragment.RESULT_KEY, result))
    }

    @Test
    fun theLoginPageShowsBothSignInsAndItsAgreementLinksOpenThePolicyPages() {
        assertEquals(1, viewsWithText("Continue with Google").size)
        assertEquals(1, viewsWithText("Continue with Facebook").size)
        val agreement = activity.findViewById<TextView>(R.id.user_agreement_tv)
        val text = agreement.text as Spanned
        val links = text.getSpans(0, text.length, ClickableSpan::class.java)
        // Spans are read in text order: Privacy Policy first, then Terms of Service.
        assertEquals(listOf("Privacy Policy", "Terms of Service"), links.map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) })

        // zip pairs each link with its URL in that order. Each link must open the web view with
        // its URL, and back must return to login.
        for ((link, url) in links.zip(listOf("https://www.app.example/privacy-policy", "https://www.app.example/terms-of-service"))) {
            link.onClick(agreement)
            AppRobot.idle()
            assertEquals(R.id.webViewFragment, navController.currentDestination!!.id)
            assertEquals(url, shadowOf(activity.findViewById<WebViewWrapper>(R.id.webView).binding.webView).lastLoadedUrl)
            activity.onBackPressed()
            AppRobot.idle()
            assertEquals(R.id.loginFragment, navController.currentDestination!!.id)
        }
    }

    @Test
    fun googleSignInFromThePageThatSentTheUserThereShowsItSignedIn() {
        // Popping login first lets the test show two things. Tapping Mine without a token leads
        // back to login, and sign-in then returns to Mine.
        navController.popBackStack()
        activity.binding.homeBottomNav.findViewById<View>(R.id.mineFragment).performClick()
        waitUntil { navController.currentDestination!!.id == R.id.loginFragment }
        tap("Continue with Google")
        answerGoogle(Activity.RESULT_OK, googleAccount("google-id-token"))
        waitUntil { (activity.currentFragment as? MineFragment)?.binding?.tvNickname?.text?.isNotEmpty() == true }

        assertEquals(R.id.mineFragment, navController.currentDestination!!.id)
        // The backend is asked which user owns the stored token; the stored uid must be that
        // user's uid as a string.
        val user = backend.user(UserPreferences().token)
        assertEquals(user.uid.toString(), UserPreferences().uid)
        assertEquals(user.name, (activity.currentFragment as MineFragment).binding.tvNickname.text.toString())
    }

    @Test
    fun facebookSignInStoresTheUserAndClosesThePage() {
        tap("Continue with Facebook")
        answerFacebook("facebook-access-token")
        waitUntil { navController.currentDestination!!.id != R.id.loginFragment }

        // Closing login after Facebook sign-in must land on Home, the destination below login from
        // setUp.
        assertEquals(R.id.homeFragment, navController.currentDestination!!.id)
        val token = UserPreferences().token
        assertEquals(backend.user(token).uid.toString(), UserPreferences().uid)
    }

    @Test
    fun aCancelledGoogleSignInShowsLoginFailedAndThePageStays() {
        tap("Continue with Google")
        // A cancelled result carries no data.
        answerGoogle(Activity.RESULT_CANCELED, null)
        AppRobot.idle()

        assertEquals(failed, ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.loginFragment, navController.currentDestination!!.id)
    }

    @Test
    fun aBackendErrorShowsLoginFailedAndThePageStays() {
        // With error 1001 on user/login, the toast must show, the page must stay and no token may
        // be stored.
        backend.nextError["user/login"] = 1001
        tap("Continue with Google")
        answerGoogle(Activity.RESULT_OK, googleAccount("google-id-token"))
        waitUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals(failed, ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.loginFragment, navController.currentDestination!!.id)
        assertTrue(UserPreferences().token.isBlank())
    }

    @Test
    fun aBlankFacebookTokenShowsLoginFailedAndThePageStays() {
        tap("Continue with Facebook")
        // A token of a single space is blank and must fail the same way a cancel does.
        answerFacebook(" ")
        AppRobot.idle()

        assertEquals(failed, ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.loginFragment, navController.currentDestination!!.id)
    }

    @Test
    fun backClosesTheLoginPage() {
        // Back pops login and must return to Home.
        activity.onBackPressed()
        AppRobot.idle()

        assertEquals(R.id.homeFragment, navController.currentDestination!!.id)
    }
}
