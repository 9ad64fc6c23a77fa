/*
 * Adapter that implements many callback interfaces at once, each method branching on kind to cast
 * its argument and forward it to a static function in Firebase in-app messaging, remote config,
 * messaging, the Facebook SDK or the AppLovin ExoPlayer packages. The same kind number means
 * different targets in different methods, so a handler is only meaningful for the interface it was
 * created for. Apart from kind it holds no state. onCompleted, however, writes shared static flags
 * and collections in settings and manager objects.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import com.applovin.exoplayer2.e.h_2
import com.applovin.exoplayer2.g_2
import com.applovin.exoplayer2.i.a_2
import com.facebook.HttpMethod
import com.facebook.LoggingBehavior
import com.facebook.internal.FeatureManager.Feature
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.inappmessaging.internal.DisplayCallbacksImpl
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager
import com.google.firebase.inappmessaging.internal.InstallationIdResult
import com.google.firebase.inappmessaging.internal.injection.modules.TransportClientModule
import com.google.firebase.installations.InstallationTokenResult
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse
import java.io.InputStream
import java.io.ObjectInputStream
import org.json.JSONException
import org.json.JSONObject

/**
 * Callback object whose behaviour for every implemented interface is selected by [kind].
 */
class DispatchHandler(val kind: Int) : ItemConsumer, ItemMapper, ItemFilter, PairMapper, BytesTransformer,
    Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>, FeatureCallback, EnabledCheck, ResultMapper,
    ObjectInputStreamProvider, com.applovin.exoplayer2.e.l, com.applovin.exoplayer2.g.e.g.a, g_2.a, StreamFactory {

    /**
     * Hands this handler, the uri and the response header map to ExtractorsFactoryDefaults to
     * build the extractor array.
     */
    override fun a(uri: Uri, map: Map<String, List<String>>): Array<h_2> {
        return ExtractorsFactoryDefaults.createExtractors(this, uri, map)
    }

    /**
     * Kinds 0 to 9 pick a specific target and any other kind goes to x; the value must have the
     * type cast for that kind or a ClassCastException is thrown.
     */
    override fun accept(value: Any?) {
        when (kind) {
            0 -> DisplayCallbacksImpl.b(value as Throwable)
            1 -> DisplayCallbacksImpl.d(value as Throwable)
            2 -> InAppMessageStreamManager.r(value as FetchEligibleCampaignsResponse)
            3 -> InAppMessageStreamManager.j(value as Throwable)
            4 -> InAppMessageStreamManager.p(value as Throwable)
            5 -> InAppMessageStreamManager.z(value as Boolean)
            6 -> InAppMessageStreamManager.v(value as Throwable)
            7 -> InAppMessageStreamManager.g(value as FetchEligibleCampaignsResponse)
            8 -> InAppMessageStreamManager.y(value as Throwable)
            9 -> InAppMessageStreamManager.i(value as String)
            else -> InAppMessageStreamManager.x(value as Throwable)
        }
    }

    /**
     * Only kinds 2 and 5 are singled out; every other kind treats the value as a
     * MessagingClientEventExtension and returns its serialized bytes.
     */
    override fun apply(value: Any?): Any? {
        return when (kind) {
            2 -> InAppMessageStreamManager.F(value as Throwable)
            5 -> TransportClientModule.a(value as ByteArray)
            else -> (value as MessagingClientEventExtension).toByteArray()
        }
    }

    /**
     * Every listed kind acts only when enabled is true. Kind 20, kinds below 15 and kinds above 28
     * reach the else branch, which copies enabled into EventCapture.enabled in both directions.
     */
    override fun onCompleted(enabled: Boolean) {
        when (kind) {
            // Kind 15 also needs the user auto-log setting; it then starts three feature checks,
            // with ReportFeatureCallback 0, 1 and 2 for crash, error and ANR reports.
            15 -> if (enabled && UserSettings.isAutoLogEnabled()) {
                FeatureChecks.checkFeature(ReportFeatureCallback(0), Feature.CrashReport)
                FeatureChecks.checkFeature(ReportFeatureCallback(1), Feature.ErrorReport)
                FeatureChecks.checkFeature(ReportFeatureCallback(2), Feature.AnrReport)
            }
            16 -> if (enabled) {
                // The callback is registered before the asynchronous load is started.
                AppSettingsManager.callbacks.add(SettingsCallback())
                AppSettingsManager.loadSettingsAsync()
            }
            17 -> if (enabled) {
                SdkSettings.customTabsPrefetchingEnabled = true
            }
            18 -> if (enabled) {
                SdkSettings.ignoreAppSwitchToLoggedOut = true
            }
            19 -> if (enabled) {
                SdkSettings.bypassAppSwitch = true
            }
            21 -> if (enabled) {
                try {
                    // If the executor cannot be obtained or rejects the task, the exception is
                    // swallowed and background task 7 does not run.
                    SdkSettings.getExecutor().execute(BackgroundTask(7))
                } catch (e: Exception) {
                    // Ignored: the task is optional.
                }
            }
            22 -> if (enabled) {
                // The flag is set before parsing, so it stays true even when settings are missing
                // or malformed; each return below leaves onCompleted entirely.
                RestrictedDataManager.enabled = true
                try {
                    val settings = AppSettingsManager.querySettings(SdkSettings.getApplicationId(), false) ?: return
                    val setting = settings.restrictiveDataSetting
                    if (setting == null || setting.length == 0) return
                    val json = JSONObject(setting)
                    val filters = RestrictedDataManager.paramFilters
                    // Both collections are cleared only after the top-level JSON has parsed, so
                    // unparsable text keeps the old entries. A failure inside the loop leaves them
                    // partly refilled.
                    filters.clear()
                    val events = RestrictedDataManager.restrictedEvents
                    events.clear()
                    val keys = json.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val eventJson = json.getJSONObject(key)
                        if (eventJson != null) {
                            // Example:
                            // {"ev":{"restrictive_param":{"p":"x"},"process_event_name":1}} adds a
                            // filter for "ev" with map {p=x} and adds "ev" to events. An entry
                            // with only process_event_name lands in events but gets no filter.
                            val paramsJson = eventJson.optJSONObject("restrictive_param")
                            val filter = RestrictedParamFilter()
                            filter.eventName = key
                            filter.restrictedParams = HashMap()
                            if (paramsJson != null) {
                                filter.restrictedParams = SdkUtils.jsonObjectToMap(paramsJson)
                                filters.add(filter)
                            }
                            if (eventJson.has("process_event_name")) {
                                events.add(key)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Ignored: malformed settings leave the filters as they are.
                }
            }
            23 -> if (enabled) {
                SdkUtils.runInBackground(BackgroundTask(13))
            }
            24 -> if (enabled) {
                DeprecatedEventManager.enabled = true
                // Parsing and refilling happen while holding DeprecatedEventManager.lock.
                // paramFilters is cleared but deprecatedEvents is only added to.
                synchronized(DeprecatedEventManager.lock) {
                    try {
                        val settings = AppSettingsManager.querySettings(SdkSettings.getApplicationId(), false)
                        if (settings != null) {
                            val setting = settings.restrictiveDataSetting
                            if (setting != null && setting.length > 0) {
                                val json = JSONObject(setting)
                                DeprecatedEventManager.paramFilters.clear()
                                val keys = json.keys()
                                while (keys.hasNext()) {
                                    val key = keys.next()
                                    val eventJson = json.getJSONObject(key)
                                    if (eventJson != null) {
                                        // Example:
                                        // {"a":{"is_deprecated_event":true},"b":{"deprecated_param":["x"]}}
                                        // puts "a" in deprecatedEvents with no filter and gives
                                        // "b" a filter with ["x"]. An entry with neither key gets
                                        // a filter with an empty list.
                                        if (eventJson.optBoolean("is_deprecated_event")) {
                                            DeprecatedEventManager.deprecatedEvents.add(key)
                                            continue
                                        }
                                        val paramsJson = eventJson.optJSONArray("deprecated_param")
                                        val filter = DeprecatedParamFilter()
                                        filter.eventName = key
                                        filter.deprecatedParams = ArrayList()
                                        if (paramsJson != null) {
                                            filter.deprecatedParams = SdkUtils.jsonArrayToList(paramsJson)
                                        }
                                        DeprecatedEventManager.paramFilters.add(filter)
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Ignored: malformed settings leave the filters as they are.
                    }
                }
            }
            25 -> if (enabled) {
                // The atomic flag is set before start is called.
                MonitorController.enabled.set(true)
                MonitorController.start()
            }
            26 -> if (enabled) {
                com.facebook.appevents.integrity.a.a_4 = true
                val settings = AppSettingsManager.querySettings(SdkSettings.getApplicationId(), false)
                if (settings != null) {
                    val events = settings.blocklistEvents
                    val set: HashSet<String>?
                    if (events != null && events.length() != 0) {
                        set = HashSet()
                        val length = events.length()
                        for (i in 0 until length) {
                            set.add(events.getString(i))
                        }
                    } else {
                        set = null
                    }
                    com.facebook.appevents.integrity.a.c = set ?: com.facebook.appevents.integrity.a.b.value
                }
            }
            27 -> if (enabled) {
                val settings = AppSettingsManager.querySettings(SdkSettings.getApplicationId(), false)
                if (settings != null) {
                    // When settings are missing, rules keep whatever they held before; enabled
                    // turns on only if rules end up non-null.
                    RuleMatchingManager.rules = settings.matchingRules
                }
                if (RuleMatchingManager.rules != null) {
                    RuleMatchingManager.enabled = true
                }
            }
            28 -> if (enabled) {
                try {
                    // GET request for the application id followed by /cloudbridge_settings, logged
                    // before executeAsync. Only a JSONException is caught and logged with its
                    // stack trace.
                    val request = ApiRequest(
                        null, SdkSettings.getApplicationId() + "/cloudbridge_settings", null, HttpMethod.GET,
                        RequestCallback(0)
                    )
                    SdkLogger.log(
                        LoggingBehavior.APP_EVENTS, "xg",
                        " \n\nCreating Graph Request: \n=============\n%s\n\n ", request
                    )
                    request.executeAsync()
                } catch (e: JSONException) {
                    SdkLogger.log(
                        LoggingBehavior.APP_EVENTS, "xg",
                        " \n\nGraph Request Exception: \n=============\n%s\n\n ", Throwables.stackTraceToString(e)
                    )
                }
            }
            else -> if (enabled) {
                EventCapture.enabled.set(true)
            } else {
                EventCapture.enabled.set(false)
            }
        }
    }

    override fun createExtractors(): Array<h_2> {
        // Kinds 0 to 4 select an extractor set; any other kind yields the empty set.
        return when (kind) {
            0 -> com.applovin.exoplayer2.e.i.ac.e()
            1 -> com.applovin.exoplayer2.e.i.c.b()
            2 -> com.applovin.exoplayer2.e.i.e.b()
            3 -> com.applovin.exoplayer2.e.i.w.b()
            4 -> com.applovin.exoplayer2.e.j.a.d()
            else -> ExtractorsFactoryDefaults.emptyExtractors()
        }
    }

    override fun evaluate(rc: Int, gc: Int, bc: Int, ac: Int, d: Int): Boolean {
        // Ignores kind and passes all five arguments straight through.
        return com.applovin.exoplayer2.g.e.g.c(rc, gc, bc, ac, d)
    }

    override fun fromBundle(bundle: Bundle): g_2 {
        // Kinds 7 to 13 select a bundle reader; any other kind uses o.
        return when (kind) {
            7 -> com.applovin.exoplayer2.h.a.a.b(bundle)
            8 -> com.applovin.exoplayer2.h.a.a.a_2.b(bundle)
            9 -> a_2.b(bundle)
            10 -> com.applovin.exoplayer2.j.c.c_2.d(bundle)
            11 -> com.applovin.exoplayer2.j.c.e.b(bundle)
            12 -> com.applovin.exoplayer2.j.i.b(bundle)
            13 -> com.applovin.exoplayer2.m.b.b(bundle)
            else -> com.applovin.exoplayer2.m.o.b(bundle)
        }
    }

    override fun provideObjectInputStream(stream: InputStream): ObjectInputStream {
        // Ignores kind; the stream is wrapped by ObjectStreams.
        return ObjectStreams.newObjectInputStream(stream)
    }

    override fun test(value: Any?): Boolean {
        // Kinds 1 and 3 are singled out; every other kind casts the value to Boolean and calls E.
        return when (kind) {
            1 -> InAppMessageStreamManager.A(value as Boolean)
            3 -> InAppMessageStreamManager.d(value as InstallationIdResult)
            else -> InAppMessageStreamManager.E(value as Boolean)
        }
    }

    /**
     * SuccessContinuation step: kinds 9 and 10 are singled out, others call c. The returned task
     * is cast unchecked to Task<Any?>.
     */
    @Suppress("UNCHECKED_CAST")
    override fun then(result: Any?): Task<Any?> {
        return when (kind) {
            9 -> FirebaseRemoteConfig.e(result as ConfigContainer)
            10 -> FirebaseRemoteConfig.a(result as ConfigFetchHandler.FetchResponse)
            else -> FirebaseRemoteConfig.c(result as ConfigFetchHandler.FetchResponse)
        } as Task<Any?>
    }

    override fun isEnabled(): Boolean {
        // Returns false for every kind.
        return false
    }

    override fun apply(first: Any?, second: Any?): Any? {
        // Combines an id string and a token result into an InstallationIdResult; any other
        // argument types fail the casts.
        return InstallationIdResult.create(first as String, second as InstallationTokenResult)
    }

    override fun then(task: Task<Any?>): Any? {
        // Continuation step: kind 6 calls d and every other kind calls c, each given the finished
        // task.
        return when (kind) {
            6 -> FcmBroadcastProcessor.d(task)
            else -> FcmBroadcastProcessor.c(task)
        }
    }
}
