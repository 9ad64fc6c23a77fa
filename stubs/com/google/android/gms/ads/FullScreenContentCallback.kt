// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): the events of a
// full-screen ad (app-open, rewarded) while it shows.
package com.google.android.gms.ads

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(error: AdError) {}
}
