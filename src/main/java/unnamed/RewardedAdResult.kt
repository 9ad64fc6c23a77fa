package unnamed

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd

/**
 * The outcome of one rewarded ad load: the ad, or the error.
 */
data class RewardedAdResult(val ad: RewardedAd?, val error: LoadAdError?)
