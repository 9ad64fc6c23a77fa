// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): told when a rewarded
// ad has been watched to its end.
package com.google.android.gms.ads

import com.google.android.gms.ads.rewarded.RewardItem

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(reward: RewardItem)
}
