/*
 * Shows rewarded ads for a list of ad keys. It uses a cached ad when one is held, and otherwise
 * tries up to three loads behind a loading dialog. The outcome goes to canPass as a Boolean, true
 * when the user may continue. Loading and dialog work is posted to the UI thread, while the retry
 * logic runs in a coroutine. Cached ads live in rewardedAds, a concurrent map keyed by ad key.
 */
package com.lanlator.mangoai.ad.admob

import android.util.Log
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.rewarded.RewardedAd
import com.lanlator.mangoai.coroutine.CoroutineUtils
import java.util.concurrent.ConcurrentHashMap
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import unnamed.RewardedAdLoadTask
import unnamed.RewardedAdResult
import unnamed.UiRunnable

class RewardAdManager {

    companion object {
        val instance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RewardAdManager()
        }
    }

    var adUnitId: String = ""

    /**
     * An entry is removed once its ad has been shown, so each cached ad is used at most once.
     */
    var rewardedAds = ConcurrentHashMap<String, RewardedAd>()

    var currentKey = ""

    var loadingDialog: DialogFragment? = null

    var userId = ""

    /**
     * Wraps the single ad unit ID as a one-key list; the Boolean result reaches callback
     * unchanged.
     */
    fun showRewardAd(activity: FragmentActivity, adUnitId: String, callback: (Boolean) -> Unit) =
        startAd(listOf(adUnitId), callback, activity)

    fun startAd(adKeys: List<String>, canPass: Boolean.() -> Unit, activity: FragmentActivity) {

        CoroutineUtils.scope().launch {
            // Keys are tried in order. A shown ad stops the loop, while a key whose loads end in
            // an error falls through to the next key, so canPass can be reported to more than
            // once.
            outer@for (key in adKeys) {

                if (rewardedAds.containsKey(key)) {
                    canPass(showRewardedAd(activity, rewardedAds[key]!!, this@RewardAdManager))
                    rewardedAds.remove(key)
                    val keys = listOf(key)
                    activity.runOnUiThread(UiRunnable(keys, 17, activity, this@RewardAdManager))
                    break
                } else {
                    activity.runOnUiThread {
                        loadingDialog?.show(activity.supportFragmentManager, "LoadingDialog")
                    }

                    retry@for (c in 1..3) {
                        // Suspends until RewardedAdLoadTask, run on the UI thread, resumes with a
                        // result carrying either an ad or an error.
                        val result = suspendCoroutine<RewardedAdResult> { continuation ->
                            activity.runOnUiThread(RewardedAdLoadTask(activity, key, continuation))
                        }
                        val ad = result.ad
                        if (ad != null) {
                            activity.runOnUiThread {
                                loadingDialog?.dismissAllowingStateLoss()
                            }
                            canPass(showRewardedAd(activity, ad, this@RewardAdManager))
                            break@outer
                        }
                        // A result with neither an ad nor an error goes on to the next attempt
                        // without reporting anything.
                        val error = result.error
                        if (error != null) {
                            // Error codes 0 and 2 are treated as network errors
                            val isNetworkError = suspendCoroutine<Boolean> { continuation ->
                                val onResult: (Boolean) -> Unit = { networkError ->
                                    if (networkError) {
                                        continuation.resume(true)
                                    } else {
                                        continuation.resume(false)
                                    }
                                }
                                Log.i("ad", error.toString())
                                val code = error.code
                                // For example, code 2 counts as a network error and is retried,
                                // while code 3 does not.
                                if (code != 0 && code != 2) {
                                    onResult(false)
                                } else {
                                    onResult(true)
                                }
                            }

                            // A non-network error lets the user pass; a network error is tried
                            // again, and on the third attempt it does not.
                            if (isNetworkError) {
                                // For example, network errors on attempts 1 and 2 are retried, and
                                // a third network error gives canPass(false).
                                if (c < 3) {
                                    continue@retry
                                }
                                canPass(false)
                            } else {
                                canPass(true)
                            }
                            break@retry
                        }

                    }
                    // Reached after the attempts for a key end without an ad, so the dialog closes
                    // before the next key is tried.
                    activity.runOnUiThread { loadingDialog?.dismissAllowingStateLoss() }
                }
            }
        }
    }

}
