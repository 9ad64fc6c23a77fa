// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): a native ad, whose
// assets a NativeAdView lays out. The stand-in serves one placeholder ad (see AdLoader).
package com.google.android.gms.ads.nativead

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.google.android.gms.ads.MediaContent

class NativeAd private constructor(
    val headline: String?,
    val body: String?,
    val callToAction: String?,
    val advertiser: String?,
    val starRating: Double?,
    val icon: Image?,
    val mediaContent: MediaContent?,
) {
    var destroyed = false
        private set

    fun destroy() {
        destroyed = true
    }

    class Image(val drawable: Drawable?)

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }

    internal companion object {
        fun placeholder(context: Context, adUnitId: String) = NativeAd(
            headline = "Native ad",
            body = "A placeholder ad served for $adUnitId",
            callToAction = "Open",
            advertiser = "Ad stand-in",
            starRating = 4.0,
            icon = Image(ColorDrawable(Color.rgb(0x42, 0x85, 0xF4))),
            mediaContent = MediaContent(ColorDrawable(Color.LTGRAY)),
        )
    }
}
