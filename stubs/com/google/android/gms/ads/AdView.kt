// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): the banner view.
// loadAd() fills it with a placeholder banner of its size once the load is served (see StandInAds).
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class AdView(context: Context) : FrameLayout(context) {

    var adUnitId: String = ""
    var adSize: AdSize? = null
        private set

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    fun loadAd(request: AdRequest) {
        StandInAds.load(context) { error ->
            if (error != null) return@load
            val density = resources.displayMetrics.density
            val size = adSize ?: AdSize.FULL_BANNER
            removeAllViews()
            addView(TextView(context).apply {
                text = "Banner ad"
                gravity = Gravity.CENTER
                setBackgroundColor(Color.LTGRAY)
            }, LayoutParams((size.width * density).toInt(), (size.height * density).toInt(), Gravity.CENTER))
        }
    }
}
