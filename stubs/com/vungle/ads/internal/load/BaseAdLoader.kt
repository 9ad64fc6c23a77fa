// Stand-in: the Vungle SDK's ad loader (not served); the result step the first commit's library code posts.
package com.vungle.ads.internal.load

import unnamed.AdLoadResult

abstract class BaseAdLoader {
    abstract fun onAdLoaded(result: AdLoadResult)

    companion object {
        @JvmStatic
        fun a(loader: BaseAdLoader, result: AdLoadResult) = loader.onAdLoaded(result)
    }
}
