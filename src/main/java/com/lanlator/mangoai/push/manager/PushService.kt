/*
 * Holds the push state shared across the app. serviceConfig, when set, allows notifications to be
 * shown and tokens to be stored. The coroutine scope runs on a single background dispatcher, and
 * its SupervisorJob keeps one failed launch from cancelling the others.
 */
package com.lanlator.mangoai.push.manager

import com.lanlator.mangoai.coroutine.dispatcher.DispatcherRegistry

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import unnamed.JobReporter
import unnamed.PushManager
import unnamed.UserPreferences

class PushService : PushManager, CoroutineScope {
    val scope = CoroutineScope(SupervisorJob() + DispatcherRegistry.singleBgDispatcher.value)

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    var serviceConfig: JobReporter? = null

    /**
     * Without serviceConfig or a non-blank access token the FCM token is dropped, not retried.
     */
    fun reportToken(token: String) {
        if (serviceConfig != null) {
            val accessToken = UserPreferences().token
            if (accessToken.isNullOrBlank()) {
                return
            }
            // The token is written in a separate coroutine, so reportToken returns before fcmToken
            // is updated.
            launch {
                UserPreferences().fcmToken = token
            }
        }
    }
}
