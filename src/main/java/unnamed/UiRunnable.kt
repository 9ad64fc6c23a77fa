package unnamed

import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.lanlator.mangoai.ad.admob.RewardAdManager

/**
 * Work posted to the UI thread; kind 17 loads a rewarded ad for each key into the manager's cache.
 */
class UiRunnable(
    private val keys: List<String>,
    private val kind: Int,
    private val activity: FragmentActivity,
    private val manager: RewardAdManager
) : Runnable {
    override fun run() {
        when (kind) {
            17 -> keys.forEach { key ->
                RewardedAd.load(activity, key, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
                    override fun onAdLoaded(ad: RewardedAd) {
                        manager.rewardedAds[key] = ad
                    }
                })
            }
        }
    }
}
