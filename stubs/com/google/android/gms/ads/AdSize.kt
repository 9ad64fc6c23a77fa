// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): a banner size in dp.
package com.google.android.gms.ads

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField
        val FULL_BANNER = AdSize(468, 60)
    }
}
