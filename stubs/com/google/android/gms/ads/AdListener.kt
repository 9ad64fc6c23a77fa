// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): the listener of an
// ad loader's events; the stand-in tells it of a failed load.
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdFailedToLoad(error: LoadAdError) {}
}
