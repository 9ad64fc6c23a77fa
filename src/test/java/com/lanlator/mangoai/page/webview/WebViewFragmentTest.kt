/*
 * Tests the in-app web page that opens from the privacy-policy link on the login page, running on
 * Robolectric's shadow WebView. The @Before hook launches the app and taps Mine, which sends a
 * signed-out user to login. It then clicks the ClickableSpan over the link text, so every test
 * starts on the web page. Helpers pass a page title to the WebChromeClient and push browser
 * history entries. The tests check the bar title and that both back paths step through history
 * before closing the page. They also check that pausing the activity pauses the WebView and its
 * JavaScript.
 */
package com.lanlator.mangoai.page.webview

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.lanlator.base.view.CommonTopBar
import com.lanlator.base.view.WebViewWrapper
import com.lanlator.mangoai.AppRobot
import com.lanlator.mangoai.R
import com.lanlator.mangoai.page.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.BackendStandIn
import unnamed.ApiService

@RunWith(RobolectricTestRunner::class)
class WebViewFragmentTest {
    private val backend = BackendStandIn().start()
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Read through the controller on each access, so it always returns the controller's current
     * activity.
     */
    private val activity get() = controller.get()
    private val policy = "https://www.app.example/privacy-policy"

    private fun destination() =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.currentDestination!!.id

    /**
     * Looked up through the activity on each access, so it returns the WebView in the current view
     * hierarchy.
     */
    private val webView get() = activity.findViewById<WebViewWrapper>(R.id.webView).binding.webView
    private val topBar get() = activity.findViewById<CommonTopBar>(R.id.top_bar)

    /** Not signed in, Mine leads to the login page; its "Privacy Policy" link opens the web page. */
    @Before
    fun openThePolicyFromTheLoginPage() {
        ApiService.baseUrl = backend.baseUrl
        controller = AppRobot.launch()
        activity.binding.homeBottomNav.findViewById<View>(R.id.mineFragment).performClick()
        AppRobot.idle()
        val agreement = activity.findViewById<TextView>(R.id.user_agreement_tv)
        val text = agreement.text as Spanned
        // single fails unless exactly one span covers exactly the text "Privacy Policy".
        text.getSpans(0, text.length, ClickableSpan::class.java).single { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) == "Privacy Policy" }
            .onClick(agreement)
        AppRobot.idle()
    }

    @After
    fun tearDown() = backend.stop()

    /** The page's title arrives as a browser would hand it over. */
    private fun pageTitled(title: String) = shadowOf(webView).webChromeClient.onReceivedTitle(webView, title)

    /** Robolectric's WebView keeps no history of its loads: the history a browser would have is pushed. */
    private fun followALinkInThePage() = shadowOf(webView).run {
        pushEntryToHistory(policy)
        // Two history entries leave the policy page one step back, so a single back press lands on
        // it.
        pushEntryToHistory("$policy#cookies")
    }

    @Test
    fun theAddressLoadsAndThePageTitleBecomesTheBarTitle() {
        assertEquals(R.id.webViewFragment, destination())
        assertEquals(policy, shadowOf(webView).lastLoadedUrl)
        pageTitled("Privacy Policy of MangoAI")
        assertEquals("Privacy Policy of MangoAI", topBar.binding.tvTitle.text.toString())
    }

    @Test
    fun theBackArrowGoesBackThroughThePagesThenClosesThePage() {
        followALinkInThePage()
        topBar.binding.ivBack.performClick()
        AppRobot.idle()
        // The first back press stays on the web page and goes back one step in its history.
        assertEquals(R.id.webViewFragment, destination())
        assertEquals(policy, webView.url)

        topBar.binding.ivBack.performClick()
        AppRobot.idle()
        // With no history left, the next back press closes the page and returns to login.
        assertEquals(R.id.loginFragment, destination())
    }

    @Test
    fun systemBackGoesBackThroughThePagesThenDestroysTheWebViewAndClosesThePage() {
        followALinkInThePage()
        // Kept in a local variable because the view leaves the activity once the page closes, and
        // its destroy call is checked after that.
        val shown = webView
        activity.onBackPressed()
        AppRobot.idle()
        assertEquals(R.id.webViewFragment, destination())
        assertEquals(policy, shown.url)

        activity.onBackPressed()
        AppRobot.idle()
        assertEquals(R.id.loginFragment, destination())
        assertTrue(shadowOf(shown).wasDestroyCalled())
    }

    @Test
    fun leavingTheAppPausesThePageAndItsJavaScriptUntilItComesBack() {
        val shown: WebView = webView
        assertTrue(shown.settings.javaScriptEnabled)
        controller.pause()
        // Pausing the activity turns JavaScript off and calls the WebView's onPause; resuming
        // turns JavaScript back on.
        assertFalse(shown.settings.javaScriptEnabled)
        assertTrue(shadowOf(shown).wasOnPauseCalled())
        controller.resume()
        assertTrue(shown.settings.javaScriptEnabled)
    }
}
