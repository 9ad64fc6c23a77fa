package unnamed

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.lanlator.mangoai.ad.admob.AppOpenManager

/**
 * Once the app-open ad is closed (or fails to show) it is dropped and the next one is loaded.
 */
class AppOpenContentCallback(private val manager: AppOpenManager) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        done()
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        done()
    }

    private fun done() {
        manager.appOpenAd = null
        manager.isShowingAd = false
        manager.pendingCallback?.onComplete()
        manager.loadAd(false)
    }
}
