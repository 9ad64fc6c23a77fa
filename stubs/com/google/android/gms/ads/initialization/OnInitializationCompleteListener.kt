// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): the listener of MobileAds.initialize.
package com.google.android.gms.ads.initialization

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}
