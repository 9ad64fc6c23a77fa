/*
 * Loads native ads in rounds until at least one arrives, then hands exactly one to the caller and
 * destroys any extras. Each round turns the callback-based AdLoader into a suspending call. The
 * instance field is a Lazy, so callers read its value.
 */
package com.lanlator.mangoai.ad.admob

import android.app.Activity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import com.lanlator.mangoai.coroutine.CoroutineUtils

class NativeAdManager {

    companion object {
        val instance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NativeAdManager()
        }
    }

    /**
     * list may be called several times: once with an empty list after each round that yields
     * nothing, then once with the final ad.
     */
    fun loadNativeAds(activity: Activity, list: (List<NativeAd>) -> Unit) {

        CoroutineUtils.scope().launch {
            val ads = arrayListOf<NativeAd>()
            while (ads.size < 1) {
                // A round asks for up to 5 ads and resumes when the loader has stopped loading or
                // a failure is reported, passing whatever was collected.
                ads.addAll(suspendCoroutine<List<NativeAd>> { continuation ->
                    val allAds: MutableList<NativeAd> = arrayListOf()
                    lateinit var adLoader: AdLoader
                    adLoader = AdLoader.Builder(activity, "ca-app-pub-3940256099942544/2247696110")
                        .forNativeAd { nativeAd ->
                            allAds += nativeAd
                            if (!adLoader.isLoading) {
                                continuation.resume(allAds)
                            }
                        }.withAdListener(object : AdListener() {
                            // A failed or unfilled load ends the round with what it has.
                            override fun onAdFailedToLoad(error: LoadAdError) {
                                continuation.resume(allAds)
                            }
                        }).build()
                    adLoader.loadAds(AdRequest.Builder().build(), 5)
                })
                if (ads.size < 1) {
                    list(ads)
                }
            }
            // For example, a round delivering 3 ads passes the first to list and destroys the
            // other two.
            if (ads.size > 1) {
                list(ads.toList().subList(0, 1))
                ads.drop(1).forEach(NativeAd::destroy)

            } else {
                list(ads)
            }
        }

    }

}
