/*
 * Holds one lazily created, synchronized shared instance and no other state.
 */
package com.lanlator.mangoai.ad.admob

import kotlin.LazyThreadSafetyMode

class InterstitialAdManager {

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            InterstitialAdManager()
        }
    }

}
