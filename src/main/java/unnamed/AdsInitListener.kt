/*
 * Answers the Mobile Ads SDK's initialization callback by writing one debug line under the tag
 * "ad".
 */
package unnamed

import android.util.Log
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class AdsInitListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        Log.d("ad", "MobileAds initialized")
    }
}
