/*
 * Loads one rewarded ad and hands the outcome back to a suspended coroutine as a RewardedAdResult.
 * It runs as a Runnable so the caller can post it wherever the load should start.
 */
package unnamed

import android.app.Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Loads one rewarded ad and resumes the waiting coroutine with the outcome.
 */
class RewardedAdLoadTask(
    private val activity: Activity,
    private val adUnitId: String,
    private val continuation: Continuation<RewardedAdResult>
) : Runnable {
    override fun run() {
        // Builds a fresh default AdRequest for each load.
        RewardedAd.load(activity, adUnitId, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                // On success the result carries the ad and a null error, and the coroutine resumes
                // with it.
                continuation.resume(RewardedAdResult(ad, null))
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                // On failure the result carries only the error, so the waiting code is resumed
                // rather than left suspended.
                continuation.resume(RewardedAdResult(null, error))
            }
        })
    }
}
