// Stand-in: the Vungle SDK's initializer (not served); the callback step the first commit's library code posts.
package com.vungle.ads.internal

import com.vungle.ads.VungleError
import unnamed.InitListener

object VungleInitializer {
    @JvmStatic
    fun a(listener: InitListener, error: VungleError) = listener.onError(error)
}
