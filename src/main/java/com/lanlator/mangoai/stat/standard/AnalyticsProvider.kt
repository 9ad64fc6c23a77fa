/*
 * Gives one FirebaseAnalytics instance, fetched with the holder's context on the first
 * getAnalytics call and reused afterwards.
 */
package com.lanlator.mangoai.stat.standard

import com.google.firebase.analytics.FirebaseAnalytics
import unnamed.AppActivityHolder

/** The app's analytics (Firebase Analytics). */
object AnalyticsProvider {
    private val instance by lazy { FirebaseAnalytics.getInstance(AppActivityHolder.context) }

    fun getAnalytics(): FirebaseAnalytics = instance
}
