/*
 * Receives AppsFlyer attribution, conversion and deep-link callbacks and logs each attribute pair
 * or error under the tag "tag_af", doing nothing with deep-link results. Its companion also holds
 * one process-wide server clock offset, which updateTimeOffset writes and Java code can read as a
 * static field.
 */
package unnamed

import android.util.Log
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import java.util.Date

/** The AppsFlyer listeners and the server clock offset (HeaderInterceptor). */
open class CompositeCallbacks : DeepLinkListener,
    AppsFlyerConversionListener {
    constructor(kind: Int)

    constructor() : this(15)

    constructor(kind: Int, variant: Int)

    @Synchronized
    fun updateTimeOffset(date: Date) {
        // The offset is positive when the given date is ahead of the device clock: a date 3000 ms
        // later than now stores 3000, so now plus timeOffset approximates that clock.
        timeOffset = date.time - System.currentTimeMillis()
    }

    override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {
        attributionData?.map { (key, value) ->
            Log.d("tag_af", "onAppOpen_attribute: $key = $value")
        }
    }

    override fun onAttributionFailure(error: String?) {
        Log.e("tag_af", "error onAttributionFailure :  $error")
    }

    override fun onConversionDataFail(error: String?) {
        Log.e("tag_af", "error onConversionDataFail :  $error")
    }

    override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
        conversionData?.map { (key, value) ->
            Log.i("tag_af", "conversion_attribute:  $key = $value")
        }
    }

    override fun onDeepLinking(deepLinkResult: DeepLinkResult) {
    }

    companion object {
        @JvmField
        val instance = CompositeCallbacks(0, 0)

        @JvmField
        var timeOffset: Long = 0
    }
}
