/*
 * Sets up the application process. attachBaseContext installs multidex, and onConfigurationChanged
 * applies the language manager's locale again after each configuration change. onCreate works out
 * its process name. Only in the process named after the package does it store the application in
 * AppActivityHolder, register the initializer once and configure analytics, the ad SDKs with
 * do-not-sell flags, AppsFlyer with deep links, the app locale and the refresh-layout defaults.
 * The push service setup and the notification channel run in every process.
 */
package com.lanlator.mangoai

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.util.Log
import com.applovin.sdk.AppLovinPrivacySettings
import com.appsflyer.AppsFlyerLib
import com.google.android.gms.ads.MobileAds
import com.ironsource.mediationsdk.IronSource
import com.lanlator.base.utils.ActivityLifecycleTracker
import com.lanlator.mangoai.language.LanguageProvider
import com.lanlator.mangoai.push.manager.PushManagerHolder
import com.lanlator.mangoai.stat.standard.AnalyticsProvider
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import dagger.hilt.android.HiltAndroidApp
import java.util.Locale
import unnamed.AdConfig
import unnamed.AdsInitListener
import unnamed.AnalyticsState
import unnamed.AppActivityHolder
import unnamed.AppInitializer
import unnamed.CcpaSettings
import unnamed.CompositeCallbacks
import unnamed.DeepLinkCallback
import unnamed.DefaultLocaleHolder
import unnamed.InitGuard
import unnamed.InitializerHolder
import unnamed.JobReporter
import unnamed.LanguageManager
import unnamed.LanguagePreferences
import unnamed.LocaleListUtils
import unnamed.MultiDexHelper
import unnamed.ProcessNameCache
import unnamed.RefreshCreator

@HiltAndroidApp
class App : Hilt_App() {
    companion object {
        const val defaultInt = 0
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // This runs when the base context is attached, before onCreate.
        MultiDexHelper.install(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val languageManager = LanguageProvider.provide()
        // A system language switch would otherwise leave the configuration on the system locale
        // instead of the stored one.
        languageManager.applyLocale(languageManager.locale)
    }

    override fun onCreate() {
        super.onCreate()
        // The process list is scanned for the entry whose pid matches this process, and the name
        // stays null if no entry matches.
        val processName = run {
            val pid = Process.myPid()
            var processName: String? = null
            val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

            manager.runningAppProcesses.forEach {
                if (it.pid == pid) {
                    processName = it.processName
                    return@forEach
                }
            }

            processName
        }

        // A secondary process such as "package:remote" has a different name, so it skips all setup
        // up to the push manager.
        val defaultProcess = !TextUtils.isEmpty(processName) && processName == packageName
        if (defaultProcess) {
            AppActivityHolder.context = this
            AppActivityHolder.application = this

            registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
            // InitGuard lets this block run at most once per process. InitializerHolder then
            // throws IllegalStateException if initialization has already happened or if another
            // initializer is already stored.
            if (!InitGuard.initialized.getAndSet(true)) {
                val initializer = AppInitializer(this)
                if (InitializerHolder.initialized.get()) {
                    throw IllegalStateException("Already initialized")
                }
                if (!InitializerHolder.initializer.compareAndSet(null, initializer)) {
                    throw IllegalStateException("Initializer was already set, possibly with a default during initialization")
                }
            }

            // These consent and privacy flags are set before MobileAds.initialize and AppsFlyer
            // start below.
            AnalyticsProvider.getAnalytics().setAnalyticsCollectionEnabled(true)
            AppLovinPrivacySettings.setDoNotSell(true, this)
            IronSource.setMetaData("do_not_sell", "true")
            CcpaSettings.setCCPAStatus(true)
            MobileAds.initialize(this, AdsInitListener())
            AdConfig.isTest = false

            val conversionListener = CompositeCallbacks(0, 0)
            val deepLinkListener = CompositeCallbacks(0, 0)

            // The string template turns a null UID into the text "null" instead of storing null.
            AnalyticsState.appsFlyerUid = "${AppsFlyerLib.getInstance().getAppsFlyerUID(this)}"
            AppsFlyerLib.getInstance().setDebugLog(false)
            // init has to come before start. The first callbacks object receives conversion data,
            // and the second gets deep links through DeepLinkCallback.
            AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, this)
            AppsFlyerLib.getInstance().start(this)
            AppsFlyerLib.getInstance().subscribeForDeepLink(DeepLinkCallback(deepLinkListener))

            val languageManager = LanguageProvider.provide()
            // Resolve the current process name once and cache it
            if (TextUtils.isEmpty(ProcessNameCache.processName)) {
                // This is double-checked locking: the second emptiness check inside the lock stops
                // two threads from both resolving and writing the name.
                synchronized(ProcessNameCache::class.java) {
                    if (TextUtils.isEmpty(ProcessNameCache.processName)) {
                        val pid = Process.myPid()
                        // readProcessName is tried first. The ActivityManager list is the
                        // fallback, and any exception while reading it simply leaves the name
                        // null.
                        var cachedProcessName: String? = ProcessNameCache.readProcessName(pid)
                        if (TextUtils.isEmpty(cachedProcessName)) {
                            val runningAppProcesses = try {
                                (AppActivityHolder.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?)?.runningAppProcesses
                            } catch (error: Throwable) {
                                null
                            }
                            cachedProcessName = runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
                        }
                        // A null result is stored as well. Because TextUtils.isEmpty(null) is
                        // true, the next caller repeats the lookup.
                        ProcessNameCache.processName = cachedProcessName
                    }
                }
            }
            val currentProcessName = ProcessNameCache.processName
            // A name without ':' counts as the UI process, so "com.lanlator.mangoai" qualifies and
            // "com.lanlator.mangoai:remote" does not. A null name never counts.
            val uiProcess = currentProcessName != null && !currentProcessName.contains(":")
            if (uiProcess) {
                // The saved language is used when its code is not empty, and country and variant
                // come with it as stored, so "en", "US" and "" give en_US.
                var preferredLocale: Locale? = run {
                    val languageCode = LanguagePreferences().languageCode
                    if (languageCode.isEmpty()) {
                        return@run null
                    }

                    val languageCountry = LanguagePreferences().languageCountry
                    val languageVariant = LanguagePreferences().languageVariant

                    return@run Locale(languageCode, languageCountry, languageVariant)
                }

                if (preferredLocale == null) {
                    Log.d("tag_language", "init, saved locale is null")
                    // Next comes the language of the locale that LocaleListUtils.first picks from
                    // the configuration, with the country dropped, so en_GB becomes en. Any
                    // exception gives null.
                    preferredLocale = try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            val locale = AppActivityHolder.application.resources.configuration.locales
                            val firstLocale = LocaleListUtils.first(locale)
                            Locale(firstLocale.language, "")
                        } else {
                            val language = AppActivityHolder.application.resources.configuration.locale.language
                            Locale(language, "")
                        }

                    } catch (error: Throwable) {
                        null
                    }
                }

                if (preferredLocale == null) {
                    Log.d("tag_language", "init, app locale is null")
                    // The last fallback before the support check is the JVM default locale.
                    preferredLocale = Locale.getDefault()
                }

                if (preferredLocale == null) {
                    Log.d("tag_language", "init, default locale is null")
                    preferredLocale = DefaultLocaleHolder.defaultLocale
                }

                Log.d("tag_language", "init, locale:$preferredLocale")
                // The check uses Locale.equals, so language, country and variant must all match. A
                // plain "en" does not match a listed en_US and falls back to the default locale.
                if (preferredLocale !in LanguageManager.supportedLocales) {
                    Log.i("tag_language", "init, $preferredLocale un support")
                    preferredLocale = DefaultLocaleHolder.defaultLocale
                }

                languageManager.applyLocale(preferredLocale)
            } else {
                Log.i("tag_language", "init, is not ui process")
            }

            // These are static defaults, so every SmartRefreshLayout created later in this process
            // uses these creators.
            SmartRefreshLayout.setDefaultRefreshHeaderCreator(RefreshCreator(12))
            SmartRefreshLayout.setDefaultRefreshFooterCreator(RefreshCreator(13))
            // The footer texts are read only after the locale step above and are copied into
            // static fields of ClassicsFooter.
            ClassicsFooter.REFRESH_FOOTER_PULLING = getString(com.lanlator.base.R.string.footer_pulling)
            ClassicsFooter.REFRESH_FOOTER_RELEASE = getString(com.lanlator.base.R.string.footer_release)
            ClassicsFooter.REFRESH_FOOTER_LOADING = getString(com.lanlator.base.R.string.footer_loading)
            ClassicsFooter.REFRESH_FOOTER_REFRESHING = getString(com.lanlator.base.R.string.footer_refreshing)
            ClassicsFooter.REFRESH_FOOTER_FINISH = getString(com.lanlator.base.R.string.footer_finish)
            ClassicsFooter.REFRESH_FOOTER_FAILED = getString(com.lanlator.base.R.string.footer_failed)
            ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(com.lanlator.base.R.string.footer_nothing)
        }

        // Everything from here on runs in every process, whether or not it is the main one.
        val manager = PushManagerHolder.manager.value
        manager.serviceConfig = JobReporter()
        val notificationChannelName = getString(R.string.channel_event)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel name also serves as the channel id and the description. Creating a
            // channel whose id already exists only updates it, so repeating this on every launch
            // is allowed.
            val notificationChannel = NotificationChannel(notificationChannelName, notificationChannelName, NotificationManager.IMPORTANCE_HIGH)
            notificationChannel.setDescription(notificationChannelName)
            (AppActivityHolder.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.createNotificationChannel(notificationChannel)
        }
    }
}
