// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): MobileAds.
// The stand-in needs no start-up; initialize reports completion on the main thread.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener?) {
        StandInAds.post { listener?.onInitializationComplete(InitializationStatus()) }
    }
}
