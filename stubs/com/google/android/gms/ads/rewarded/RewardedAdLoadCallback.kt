// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): the result of
// RewardedAd.load.
package com.google.android.gms.ads.rewarded

import com.google.android.gms.ads.AdLoadCallback

abstract class RewardedAdLoadCallback : AdLoadCallback<RewardedAd>()
