// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): what its ads share.
// A load answers on the main thread a moment later, as the SDK does: with LoadAdError code 2
// (network error) when the device has no connected network, else with a placeholder ad.
package com.google.android.gms.ads

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper

internal object StandInAds {
    val main = Handler(Looper.getMainLooper())

    fun post(block: () -> Unit) {
        main.post(block)
    }

    /** Answers a load on the main thread: null when an ad is served, else the error. */
    fun load(context: Context, answer: (LoadAdError?) -> Unit) {
        post {
            val network = context.getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo
            answer(if (network?.isConnected == true) null else LoadAdError(2, "Network error.", "com.google.android.gms.ads"))
        }
    }
}
