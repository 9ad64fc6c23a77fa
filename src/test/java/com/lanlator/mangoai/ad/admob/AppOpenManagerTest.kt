/*
 * Tests AppOpenManager's ad at foreground, driven by calling onStart directly. At most one ad is
 * shown a minute, judged from UserPreferences' adLatestTimestamp. pendingCallback runs once for
 * each foreground, whether or not an ad appears. An ad requested while no activity exists is not
 * shown until a later foreground, and destroying an older activity leaves the newer one able to
 * show it.
 */
package com.lanlator.mangoai.ad.admob

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.PlaceholderAdDialog
import com.lanlator.mangoai.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.PendingCallback
import unnamed.UserPreferences

/** The app-open ad shown when the app comes to the foreground. */
@RunWith(RobolectricTestRunner::class)
class AppOpenManagerTest {

    /**
     * Counts the pendingCallback calls.
     */
    private var completed = 0
    private lateinit var manager: AppOpenManager
    private lateinit var activity: ActivityController<FragmentActivity>

    @Before
    fun setUp() {
        manager = AppOpenManager(RuntimeEnvironment.getApplication() as App)
        manager.pendingCallback = PendingCallback { completed++ }
        // setup() brings the activity to resumed, so an ad has an activity to show over.
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup()
    }

    @After
    fun closeTheAd() {
        // Closes any ad still open so that PlaceholderAdDialog.showing does not leak into the next
        // test.
        PlaceholderAdDialog.showing?.cancelWatching()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The app comes to the foreground. */
    private fun toForeground() {
        manager.onStart(ProcessLifecycleOwner.get())
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun atMostOneAdAMinute() {
        toForeground()
        PlaceholderAdDialog.showing!!.cancelWatching()
        shadowOf(Looper.getMainLooper()).idle()
        // The callback runs once the shown ad is closed.
        assertEquals(1, completed)

        toForeground()
        assertNull(PlaceholderAdDialog.showing)
        // No ad within the minute, yet the callback still runs, making the count 2.
        assertEquals(2, completed)

        // a minute after that ad was shown
        UserPreferences().adLatestTimestamp -= 60_000
        // Pushing the stored time back 60,000ms puts the last ad a full minute in the past, which
        // allows another.
        toForeground()
        assertNotNull(PlaceholderAdDialog.showing)
    }

    @Test
    fun noAdForAUserWithoutAds() {
        UserPreferences().showAd = false
        toForeground()
        assertNull(PlaceholderAdDialog.showing)
        // With showAd false, nothing is shown, but the step still completes once.
        assertEquals(1, completed)
    }

    @Test
    fun anAdLoadedWhileNoActivityIsShownAtALaterForeground() {
        activity.pause().stop().destroy()
        // With every activity destroyed, showAd leaves nothing on screen.
        manager.showAd()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(PlaceholderAdDialog.showing)

        // a minute later, with an activity again
        UserPreferences().adLatestTimestamp -= 60_000
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
        toForeground()
        assertNotNull(PlaceholderAdDialog.showing)
    }

    @Test
    fun anEarlierActivityDestroyedKeepsTheForegroundOne() {
        // A second activity is started before the first one is destroyed, and the ad still finds
        // it.
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
        activity.pause().stop().destroy()
        toForeground()
        assertNotNull(PlaceholderAdDialog.showing)
    }
}
