// Stand-in: an internal class of the older ironSource demand-only rewarded-video code (not in the served SDK), as
// RewardedShowFailedRunnable uses it: the app's listener and the callback log; only the members that code calls.
package com.ironsource.mediationsdk.demandOnly

import com.ironsource.mediationsdk.logger.IronLog

class r(@JvmField val a: ISDemandOnlyRewardedVideoListener) {
    companion object {
        @JvmStatic
        fun b(message: String) = IronLog.CALLBACK.info(message)
    }
}
