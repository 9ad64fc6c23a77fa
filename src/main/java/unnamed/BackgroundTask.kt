/*
 * Runs one of several jobs picked by kind, with value as the only input: persisting a user ID,
 * opening an app-indexing session over HTTP, logging screen-view and registration events, or
 * spreading a new user ID to analytics and AppsFlyer. Kind 3 and the fallback branch post further
 * BackgroundTask instances instead of finishing the work inline, so a user ID travels kind 3 →
 * kind 5 (fallback) → kind 0. Kind 0 and the fallback share UserIdStore and its lock, while kind 1
 * reads and writes the shared IndexingSession fields.
 */
package unnamed

import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import com.appsflyer.AppsFlyerLib
import com.facebook.HttpMethod
import com.lanlator.mangoai.coroutine.dispatcher.DispatcherRegistry
import com.lanlator.mangoai.page.main.MainActivity
import com.lanlator.mangoai.stat.standard.AnalyticsProvider
import com.lanlator.mangoai.stat.standard.StatLoggers
import org.json.JSONArray
import java.util.Locale
import java.util.UUID

/**
 * What value holds depends on kind: a user ID for 0 and the fallback, an app ID for 1, a screen
 * name for 2, a selection for 3 and a registration method for 4; kind 5 and any other number take
 * the fallback branch.
 */
class BackgroundTask(val value: String, val kind: Int) : Runnable {
        override fun run() {
            when(kind) {
                0 -> {
                    val userID = value
                    val lock = UserIdStore.lock

                    // The field and its preferences copy both change while the write lock is held,
                    // and finally releases the lock even if the preferences write throws.
                    lock.writeLock().lock()

                    try {
                        UserIdStore.userId = userID
                        val editor = PreferenceManager.getDefaultSharedPreferences(SdkContext.getContext()).edit()
                        editor.putString("com.facebook.appevents.AnalyticsUserIDStore.userID", UserIdStore.userId)
                        // apply() writes to disk asynchronously, so this branch does not wait for
                        // the file write.
                        editor.apply()
                    } finally {
                        lock.writeLock().unlock()
                    }
                }
                1-> {
                    val appID = value
                    val listener = IndexingSession.listener

                    val activitiesNumberParams: Bundle = Bundle()
                    val identifiers = SdkUtils.getIdentifiers(SdkContext.getContext())
                    // extinfo is a positional array of model, device identifier, the constant "0",
                    // the emulator flag and the locale; a missing model or identifier becomes an
                    // empty string so the later positions stay fixed.
                    val extinfoParams = JSONArray()
                    extinfoParams.put(Build.MODEL ?: "")
                    extinfoParams.put(identifiers?.getId() ?: "")
                    extinfoParams.put("0")
                    var isEmulator = "0"
                    val fingerPrint = Build.FINGERPRINT
                    val model = Build.MODEL
                    val brand = Build.BRAND
                    val device = Build.DEVICE
                    val product = Build.PRODUCT
                    // Any single match marks an emulator; for example, a fingerprint beginning
                    // with "generic" sets the flag to "1" whatever the other fields say.
                    if (fingerPrint.startsWith("generic")
                                || fingerPrint.startsWith("unknown")
                                || model.contains("google_sdk")
                                || model.contains("Emulator")
                                || model.contains("Android SDK built for x86")
                                || Build.MANUFACTURER.contains("Genymotion")
                                || (brand.startsWith("generic") && device.startsWith("generic"))
                                || "google_sdk" == product
                    ) {
                        isEmulator = "1"
                    }
                    extinfoParams.put(isEmulator)
                    var currLocale: Locale? = null
                    // If reading the context's locale throws or yields null, the process default
                    // locale is used instead.
                    try {
                        currLocale = SdkContext.getContext().resources.configuration.locale
                    } catch (_: Exception) {
                    }
                    if (currLocale == null) {
                        currLocale = Locale.getDefault()
                    }
                    // For example, language "en" and country "US" give "en_US", and a locale
                    // without a country gives "en_".
                    extinfoParams.put(currLocale.language + "_" + currLocale.country)
                    // An existing session ID is reused; only when none is stored is a random UUID
                    // generated and saved back to IndexingSession for later runs.
                    activitiesNumberParams.putString(
                        "device_session_id",
                        IndexingSession.deviceSessionId ?: run {
                            IndexingSession.deviceSessionId = UUID.randomUUID().toString()
                            IndexingSession.deviceSessionId ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                        }
                    )
                    activitiesNumberParams.putString("extinfo", extinfoParams.toString())


                    val tag = ApiRequest.TAG
                    val locale = Locale.US

                    // POSTs to the path built from the "%s/app_indexing_session" template with
                    // appID and Locale.US, and reads the JSON body of the result.
                    val response = ApiRequest(
                        null, HashUtils.format(
                            arrayOf(appID), 1, locale, "%s/app_indexing_session",
                            "java.lang.String.format(locale, format, *args)"
                        ),
                        activitiesNumberParams, HttpMethod.POST, null
                    ).execute().json
                    // A null body and a missing field both count as disabled.
                    IndexingSession.indexingEnabled.set(response != null && response.optBoolean("is_app_indexing_enabled", false))
                    // When indexing is disabled, the session ID is cleared so the next run
                    // generates a fresh one; when it is enabled, the indexer is started if one is
                    // set.
                    if (!IndexingSession.indexingEnabled.get()) {
                        IndexingSession.deviceSessionId = null
                    } else {
                        IndexingSession.indexer?.start()
                    }
                    // Every path that reaches this line resets checkPending; an exception thrown
                    // earlier leaves it unchanged.
                    IndexingSession.checkPending = false
                }
                2 -> {
                    val eventName = value
                    val parameters = Bundle()
                    // The same value serves as both the screen name and the screen class of the
                    // screen_view event.
                    parameters.putString("screen_name", eventName)
                    parameters.putString("screen_class", eventName)
                    AnalyticsProvider.getAnalytics().logEvent("screen_view", parameters)
                }
                3 -> {
                    val eventName = MainActivity.DEFAULT_INDEX
                    val select = value
                    // Hands the value to kind 5, which runs the fallback branch on the single
                    // background thread.
                    DispatcherRegistry.runOnSingleBgThread(
                        BackgroundTask(
                            select, 5
                        )
                    )
                }
                4 -> {
                    val regChannel = value
                    val eventParams = Bundle()
                    eventParams.putString("method", regChannel)
                    // The same registration method goes to three sinks: this analytics event, the
                    // Facebook logger's fb_mobile_complete_registration event and AppsFlyer's
                    // register_success.
                    AnalyticsProvider.getAnalytics().logEvent("register_success", eventParams)
                    val loggerLazy = StatLoggers.facebookLogger
                    val param = Bundle()
                    param.putString("fb_registration_method", regChannel)
                    val logger = loggerLazy.value
                    // The lazily created logger must be an EventLoggerHolder; any other type
                    // throws ClassCastException here.
                    logger as EventLoggerHolder
                    val loggerImpl = logger.impl
                    // The event is tagged with the current session ID from SessionTracker.
                    loggerImpl.logEvent("fb_mobile_complete_registration", null, param, false, SessionTracker.currentSessionId())
                    val eventValues = hashMapOf<String, Any>("method" to regChannel)
                    val appsFlyer = AppsFlyerLib.getInstance()
                    val appContext = AppHolder.context
                    appsFlyer.logEvent(AppHolder.getAppContext(), "register_success", eventValues)
                }
                else -> {
                    val aid = value

                    // The ID goes to analytics first, then to UserIdStore through kind 0, then to
                    // AppsFlyer as its customer user ID.
                    AnalyticsProvider.getAnalytics().setUserId(aid)

                    val loggerLazy = StatLoggers.facebookLogger

                    run {
                        val loggerHelper = EventLoggerHolder.helper
                        val lock = UserIdStore.lock
                        // A store that was never initialized is tolerated: it is initialized here
                        // and a warning is logged.
                        if (!UserIdStore.initialized) {
                            Log.w("bc", "initStore should have been called before calling setUserID")
                            UserIdStore.initStore()
                        }
                        val queueHelper = EventQueue.helper
                        // The executor is created on first use; if it is still null after setup,
                        // IllegalStateException is thrown and AppsFlyer is not updated.
                        if (EventLoggerImpl.executor == null) {
                            LoggerSetup.initExecutor()
                        }
                        val executor = EventLoggerImpl.executor
                            ?: throw IllegalStateException("Required value was null.")
                        // The store write runs later on that executor, so UserIdStore may still
                        // hold the old ID when this method returns.
                        executor.execute(
                            BackgroundTask(
                                aid,
                                0
                            )
                        )
                    }

                    AppsFlyerLib.getInstance().setCustomerUserId(aid)
                }
            }
        }
    }
