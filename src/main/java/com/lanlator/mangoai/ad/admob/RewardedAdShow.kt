package com.lanlator.mangoai.ad.admob

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Shows a rewarded ad for the manager's user; returns whether the reward was earned once the ad
 * is closed (false when it fails to show).
 */
suspend fun showRewardedAd(activity: Activity, ad: RewardedAd, manager: RewardAdManager): Boolean =
    suspendCoroutine { continuation ->
        var earned = false
        ad.serverSideVerificationOptions = ServerSideVerificationOptions.Builder().setUserId(manager.userId).build()
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                continuation.resume(earned)
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                continuation.resume(false)
            }
        }
        activity.runOnUiThread { ad.show(activity) { earned = true } }
    }
