package unnamed

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

/**
 * Loads the banner of an AdView whose size and ad unit are set.
 */
object AdLoader {
    @JvmStatic
    fun loadBanner(adView: AdView) {
        adView.loadAd(AdRequest.Builder().build())
    }

    /** loadBanner under the name the History and Invite pages call. */
    @JvmStatic
    fun load(adView: AdView) = loadBanner(adView)
}
