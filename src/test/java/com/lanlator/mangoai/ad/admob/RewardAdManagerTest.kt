/*
 * Drives RewardAdManager.showRewardAd on a fresh FragmentActivity and records each Boolean its
 * callback reports, one per flow. The loading dialog is injected before each test, so its isAdded
 * state can be checked once the ad is up or loading has given up. Watching to the end must report
 * true and closing early false. With no network, three logged load failures must end in false with
 * no ad shown.
 */
package com.lanlator.mangoai.ad.admob

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.PlaceholderAdDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The rewarded ad flow behind the 3007 dialog's "Watch ads". */
@RunWith(RobolectricTestRunner::class)
class RewardAdManagerTest {

    private lateinit var activity: FragmentActivity
    /**
     * Handed to the manager in setUp; the tests expect it to be no longer added once the ad shows
     * or loading gives up.
     */
    private val loading = DialogFragment()
    private val results = mutableListOf<Boolean>()

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        RewardAdManager.instance.value.loadingDialog = loading
    }

    private fun watchAds() {
        RewardAdManager.instance.value.showRewardAd(activity, "ca-app-pub-3940256099942544/5224354917") {
            results += it
        }
        // Runs the queued load work and the showing of the ad before the test goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun adWatchedToItsEndEarnsTheReward() {
        watchAds()
        assertFalse(loading.isAdded)
        val ad = PlaceholderAdDialog.showing!!
        assertTrue(ad.isShowing)

        ad.finishWatching()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(true), results)
    }

    @Test
    fun adClosedBeforeItsEndEarnsNothing() {
        watchAds()
        PlaceholderAdDialog.showing!!.cancelWatching()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(false), results)
    }

    @Test
    fun withoutNetworkThreeLoadsFailThenNoReward() {
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        ShadowLog.clear()

        watchAds()

        // Each failed load logs one line under the ad tag, so three lines mean three attempts
        // before the flow reports false.
        assertEquals(3, ShadowLog.getLogsForTag("ad").size)
        assertEquals(listOf(false), results)
        assertNull(PlaceholderAdDialog.showing)
        assertFalse(loading.isAdded)
    }
}
