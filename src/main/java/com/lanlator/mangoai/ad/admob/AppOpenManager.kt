/*
 * Shows an app open ad whenever the whole process returns to the foreground, and loads one on
 * demand when none is ready. It listens to activity callbacks to track which activity can host the
 * ad, and to the process lifecycle, whose onStart triggers showAd. Load state lives in
 * isLoadingAd, appOpenAd and loadTime, while isShowingAd marks a display in progress. The load and
 * content callbacks are given this manager, so they can see and change that state. When no ad is
 * shown, pendingCallback is told to complete instead.
 */
package com.lanlator.mangoai.ad.admob

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.text.format.DateUtils
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.lanlator.mangoai.App
import kotlin.time.Duration.Companion.minutes
import unnamed.AdConfig
import unnamed.AppOpenContentCallback
import unnamed.AppOpenLoadCallback
import unnamed.Clock
import unnamed.PendingCallback
import unnamed.UserPreferences

class AppOpenManager(private val myApplication: App) : Application.ActivityLifecycleCallbacks,
    DefaultLifecycleObserver {

    var appOpenAd: AppOpenAd? = null
    var loadCallback: AppOpenLoadCallback? = null
    var isShowingAd = false
    var isLoadingAd = false
    var currentActivity: Activity? = null
    var loadTime: Long = 0
    var pendingCallback: PendingCallback? = null


    /**
     * Registering on construction means an instance reacts to lifecycle events as soon as it is
     * built.
     */
    init {
        this.myApplication.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Returns without a request while a load is in flight, while an unexpired ad is held, or when
     * the user preferences turn ads off; showAfterLoad is handed to the load callback.
     */
    fun loadAd(showAfterLoad: Boolean) {
        if (isLoadingAd) {
            return
        }
        if (isAdAvailable()) {
            return
        }
        if (!UserPreferences().showAd) {
            return
        }
        isLoadingAd = true
        loadCallback = AppOpenLoadCallback(this, showAfterLoad)
        val request = AdRequest.Builder().build()
        AppOpenAd.load(
            myApplication,
            if (AdConfig.isTest) "ca-app-pub-3940256099942544/9257395921" else "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            request,
            loadCallback!!
        )
    }


    /**
     * A busy or missing ad turns into a load that asks to be shown once it arrives.
     */
    fun showAd() {
        if (isShowingAd || !isAdAvailable()) {
            Log.d("AppOpenManager", "Can not show ad.")
            loadAd(true)
            return
        }
        // Skip the open ad if another ad was shown within the last minute
        if (System.currentTimeMillis() -  UserPreferences().adLatestTimestamp < 1.minutes.inWholeMilliseconds) {
            pendingCallback?.onComplete()
            return
        }
        Log.d("AppOpenManager", "Will show ad.")
        // The timestamp is shared through UserPreferences, so showing here also starts the
        // one-minute quiet period that is checked above on the next call.
        UserPreferences().adLatestTimestamp = System.currentTimeMillis()
        appOpenAd!!.fullScreenContentCallback = AppOpenContentCallback(this)

        // Without a tracked activity nothing is displayed, and isShowingAd stays false.
        if (currentActivity != null) {
            isShowingAd = true
            appOpenAd!!.show(currentActivity!!)
            Log.d("AppOpenManager", "app open ad show.")
        }
    }

    // A loaded ad is usable for one hour
    private fun isAdAvailable(): Boolean {
        // For example, an ad loaded 59 minutes ago is still usable, but at 61 minutes it counts as
        // missing and loadAd will fetch a new one.
        return (appOpenAd != null) && (Clock.now() - loadTime < DateUtils.HOUR_IN_MILLIS)
    }

    /**
     * Runs when the process as a whole comes to the foreground; with no host activity or with ads
     * turned off, the waiting caller is completed at once.
     */
    override fun onStart(owner: LifecycleOwner) {
        if (currentActivity != null && UserPreferences().showAd) {
            showAd()
        } else {
            pendingCallback?.onComplete()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        // While an ad is on screen, newly started activities are not recorded as the host.
        if (!isShowingAd) {
            currentActivity = activity
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // Resuming always overwrites the host, so it ends up as the most recently resumed
        // activity.
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // The comparison is by identity, so only destroying the tracked activity clears it, and a
        // destroyed activity is not kept as host.
        if (currentActivity === activity) {
            currentActivity = null
        }
    }
}
