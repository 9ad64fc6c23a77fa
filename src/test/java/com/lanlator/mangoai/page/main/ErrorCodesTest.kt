/*
 * Drives the Mine tab's real user-info request against a local backend and checks how the app
 * shell reacts to what the backend returns: a device-limit toast, a return to the login page, or
 * an offer to watch an ad. Each test first sets up the backend's user state or its next reply,
 * then calls openMine. setUp points ApiService at the backend before any launch, and tearDown
 * stops the backend after every test. openMine must run before destination(), because
 * destination() reads the activity that openMine assigns.
 */
package com.lanlator.mangoai.page.main

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.lanlator.mangoai.AppRobot
import com.lanlator.mangoai.AppRobot.waitUntil
import com.lanlator.mangoai.R
import com.lanlator.mangoai.viewsWithText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import standin.BackendStandIn
import unnamed.ApiService
import unnamed.UserPreferences

/** The shell's reaction to the backend's error codes, each served to the Mine page's real request. */
@RunWith(RobolectricTestRunner::class)
class ErrorCodesTest {
    /**
     * Created as a field, so each test instance starts its own running backend, and tearDown stops
     * it.
     */
    private val backend = BackendStandIn().start()
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        ApiService.baseUrl = backend.baseUrl
    }

    @After
    fun tearDown() = backend.stop()

    private fun openMine() {
        activity = AppRobot.launch().get()
        activity.binding.homeBottomNav.findViewById<View>(R.id.mineFragment).performClick()
    }

    /**
     * Returns the NavController's current destination id; the !! fails the test outright if the
     * graph has no destination yet.
     */
    private fun destination() =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.currentDestination!!.id

    @Test
    fun aDeviceOverTheLimitIsToldSo() {
        val token = backend.signIn("google-me").also { UserPreferences().token = it }
        // With a device limit of 0, this signed-in user is already over the limit on the first
        // request.
        backend.user(token).deviceLimit = 0
        openMine()
        // waitUntil gives the asynchronous user-info request time to finish before the assertion
        // runs.
        waitUntil { ShadowToast.showedToast(activity.getString(com.lanlator.base.R.string.common_device_limit_tips)) }
        assertTrue(ShadowToast.showedToast(activity.getString(com.lanlator.base.R.string.common_device_limit_tips)))
    }

    @Test
    fun aSessionTheBackendNoLongerKnowsLeadsToTheLoginPage() {
        // backend.signIn never issued this token, so the backend does not recognise it.
        UserPreferences().token = "a-session-from-before"
        openMine()
        waitUntil { destination() == R.id.loginFragment }
        assertEquals(R.id.loginFragment, destination())
    }

    @Test
    fun outOfUsesWithAnAdLeftOffersToWatchOne() {
        backend.signIn("google-me").also { UserPreferences().token = it }
        // Only the next user/info reply is replaced, with code 3007; the sign-in itself went
        // through normally.
        backend.nextError["user/info"] = 3007
        openMine()
        waitUntil { viewsWithText(activity.getString(com.lanlator.base.R.string.common_usage_ad_tips)).isNotEmpty() }
        // Exactly one tip and exactly one watch-ads button are expected, so a prompt shown twice
        // also fails the test.
        assertEquals(1, viewsWithText(activity.getString(com.lanlator.base.R.string.common_usage_ad_tips)).size)
        assertEquals(1, viewsWithText(activity.getString(com.lanlator.base.R.string.common_watch_ads)).size)
    }
}
