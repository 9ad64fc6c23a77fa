package unnamed

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.lanlator.mangoai.ad.admob.AppOpenManager

/**
 * Keeps a loaded app-open ad with its load time, and shows it when asked to.
 */
class AppOpenLoadCallback(
    private val manager: AppOpenManager,
    private val showAfterLoad: Boolean
) : AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdLoaded(ad: AppOpenAd) {
        manager.appOpenAd = ad
        manager.loadTime = Clock.now()
        manager.isLoadingAd = false
        if (showAfterLoad) {
            manager.showAd()
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        manager.isLoadingAd = false
        manager.pendingCallback?.onComplete()
    }
}
