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
import unnamed.AppOpenCallback

@RunWith(RobolectricTestRunner::class)
class AdsThroughMainActivityTest {

    @Test
    fun theAppOpenAdShowsAtLaunchAndThenTheSplashGoes() {
        // Android creates the manifest's providers at start; Robolectric leaves that to the test
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.lanlator.mangoai.androidx-startup")
        AppOpenCallback.completed = false
        AppRobot.launch()
        val ad = PlaceholderAdDialog.showing!!
        assertTrue(ad.isShowing)

        ad.cancelWatching()
        AppRobot.idle()
        assertNull(PlaceholderAdDialog.showing)
        assertTrue(AppOpenCallback.completed)
    }

    @Test
    fun anAdClosedBeforeItsEndFromThe3007DialogEarnsNothing() {
        val activity = AppRobot.launch().get()
        activity.processCode(3007)
        AppRobot.idle()
        viewsWithText(activity.getString(com.lanlator.base.R.string.common_watch_ads)).single().performClick()
        AppRobot.idle()
        assertEquals(1, viewsWithText("Rewarded ad").size)

        PlaceholderAdDialog.showing!!.cancelWatching()
        AppRobot.idle()
        assertEquals(activity.getString(com.lanlator.base.R.string.common_reward_ads_error_tips), ShadowToast.getTextOfLatestToast())
    }
}
