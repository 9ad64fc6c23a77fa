// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): the app-open ad.
// load() serves a placeholder ad (see StandInAds); show() puts it on screen (see PlaceholderAdDialog).
package com.google.android.gms.ads.appopen

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.PlaceholderAdDialog
import com.google.android.gms.ads.StandInAds

class AppOpenAd private constructor(val adUnitId: String) {

    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) {
        PlaceholderAdDialog(activity, "App open ad", fullScreenContentCallback, null).present()
    }

    abstract class AppOpenAdLoadCallback : AdLoadCallback<AppOpenAd>()

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: AppOpenAdLoadCallback) {
            StandInAds.load(context) { error ->
                if (error == null) callback.onAdLoaded(AppOpenAd(adUnitId)) else callback.onAdFailedToLoad(error)
            }
        }
    }
}
