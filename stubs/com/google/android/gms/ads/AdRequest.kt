// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): an ad request.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
