/*
 * Checks that NativeAdManager reports each loading round through the same callback. With no active
 * network the first round hands over an empty list. The callback then restores the network, so the
 * next round, run while the main looper drains, hands over one ad; the recorded sizes keep the
 * order of the rounds.
 */
package com.lanlator.mangoai.ad.admob

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The native ads of the History ad rows and the dialog. */
@RunWith(RobolectricTestRunner::class)
class NativeAdManagerTest {

    @Test
    fun aFailedRoundReportsNoAdAndTheNextRoundOne() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Kept so the callback can put the original network info back after the failed round.
        val network = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val sizes = mutableListOf<Int>()

        NativeAdManager.instance.value.loadNativeAds(activity) { ads ->
            sizes += ads.size
            // the network comes back
            shadowOf(connectivity).setActiveNetworkInfo(network)
        }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(0, 1), sizes)
    }
}
