package com.lanlator.mangoai.ad

import androidx.startup.InitializationProvider
import com.google.android.gms.ads.PlaceholderAdDialog
import com.lanlator.mangoai.AppRobot
import com.lanlator.mangoai.viewsWithText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import standin.BackendStandIn
import unnamed.ApiService
import unnamed.AppOpenCallback
import unnamed.UserPreferences

@RunWith(RobolectricTestRunner::class)
class AdsThroughMainActivityTest {

    @Test
    fun theAppOpenAdShowsAtLaunchAndThenTheSplashGoes() {
        // Android creates the manifest's providers at start; Robolectric leaves that to the test
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.lanlator.mangoai.androidx-startup")
        // completed lives in a companion object, so it is cleared before launch and the final
        // assertion reflects only this launch.
        AppOpenCallback.completed = false
        AppRobot.launch()
        val ad = PlaceholderAdDialog.showing!!
        assertTrue(ad.isShowing)

        // Closing the ad before its end still completes the app-open step.
        ad.cancelWatching()
        AppRobot.idle()
        assertNull(PlaceholderAdDialog.showing)
        assertTrue(AppOpenCallback.completed)
    }

    @Test
    fun anAdClosedBeforeItsEndFromThe3007DialogEarnsNothing() {
        val activity = AppRobot.launch().get()
        // The 3007 code brings up a dialog, and single() fails unless exactly one shown view
        // carries the watch-ads text.
        activity.processCode(3007)
        AppRobot.idle()
        viewsWithText(activity.getString(com.lanlator.base.R.string.common_watch_ads)).single().performClick()
        AppRobot.idle()
        assertEquals(1, viewsWithText("Rewarded ad").size)

        PlaceholderAdDialog.showing!!.cancelWatching()
        AppRobot.idle()
        assertEquals(activity.getString(com.lanlator.base.R.string.common_reward_ads_error_tips), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anAdWatchedToItsEndFromThe3007DialogGivesOneMoreUse() {
        val backend = BackendStandIn().start()
        ApiService.baseUrl = backend.baseUrl
        val token = backend.signIn("google-me").also { UserPreferences().token = it }
        val usesBefore = backend.user(token).uses
        val activity = AppRobot.launch().get()
        activity.processCode(3007)
        AppRobot.idle()
        viewsWithText(activity.getString(com.lanlator.base.R.string.common_watch_ads)).single().performClick()
        AppRobot.idle()

        PlaceholderAdDialog.showing!!.finishWatching()
        val reward = activity.getString(com.lanlator.base.R.string.common_invite_reward, 1)
        // The reward round trip leaves the main thread, so the loop alternates idling and 20ms
        // sleeps up to 100 times, about 2 seconds, and stops once the reward toast appears.
        for (i in 0 until 100) {
            AppRobot.idle()
            if (ShadowToast.getTextOfLatestToast() == reward) break
            Thread.sleep(20)
        }
        assertEquals(reward, ShadowToast.getTextOfLatestToast())
        // Exactly one use was added at the backend.
        assertEquals(usesBefore + 1, backend.user(token).uses)
        backend.stop()
    }
}
