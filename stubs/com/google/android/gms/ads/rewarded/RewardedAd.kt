// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): the rewarded ad.
// load() serves a placeholder ad (see StandInAds); show() puts it on screen (see PlaceholderAdDialog)
// and the reward is earned once the ad has played to its end.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.PlaceholderAdDialog
import com.google.android.gms.ads.StandInAds

class RewardedAd private constructor(val adUnitId: String) {

    var fullScreenContentCallback: FullScreenContentCallback? = null
    var serverSideVerificationOptions: ServerSideVerificationOptions? = null

    fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
        PlaceholderAdDialog(activity, "Rewarded ad", fullScreenContentCallback) {
            listener.onUserEarnedReward(RewardItem(1, "reward"))
        }.present()
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) {
            StandInAds.load(context) { error ->
                if (error == null) callback.onAdLoaded(RewardedAd(adUnitId)) else callback.onAdFailedToLoad(error)
            }
        }
    }
}
