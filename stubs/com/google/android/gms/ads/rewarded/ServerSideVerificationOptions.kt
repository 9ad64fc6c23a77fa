// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): the user a rewarded ad's
// reward is reported for (the stand-in has no ad server to report to; RewardedAd keeps them).
package com.google.android.gms.ads.rewarded

class ServerSideVerificationOptions private constructor(val userId: String) {
    class Builder {
        private var userId = ""

        fun setUserId(userId: String) = apply { this.userId = userId }

        fun build() = ServerSideVerificationOptions(userId)
    }
}
