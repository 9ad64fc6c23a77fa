// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): the native ad loader.
// loadAds() serves the asked number of placeholder native ads one by one on the main thread
// (see StandInAds); isLoading is false from the last one on. A failed load goes to the AdListener.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd

class AdLoader private constructor(
    private val context: Context,
    private val adUnitId: String,
    private val onLoaded: NativeAd.OnNativeAdLoadedListener?,
    private val listener: AdListener?,
) {
    var isLoading = false
        private set

    fun loadAds(request: AdRequest, maxNumberOfAds: Int) {
        isLoading = true
        load(maxNumberOfAds)
    }

    private fun load(left: Int) {
        StandInAds.load(context) { error ->
            if (error != null || left <= 1) isLoading = false
            if (error == null) onLoaded?.onNativeAdLoaded(NativeAd.placeholder(context, adUnitId))
            if (error != null) listener?.onAdFailedToLoad(error)
            if (error == null && left > 1) load(left - 1)
        }
    }

    class Builder(private val context: Context, private val adUnitId: String) {
        private var onLoaded: NativeAd.OnNativeAdLoadedListener? = null
        private var listener: AdListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { onLoaded = listener }

        fun withAdListener(listener: AdListener) = apply { this.listener = listener }

        fun build() = AdLoader(context, adUnitId, onLoaded, listener)
    }
}
