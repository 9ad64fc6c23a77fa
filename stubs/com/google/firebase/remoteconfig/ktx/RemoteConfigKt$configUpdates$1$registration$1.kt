// Stand-in: the listener of Remote Config's configUpdates flow (not served): sends each update into the flow.
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.remoteconfig.ConfigUpdate
import kotlinx.coroutines.channels.trySendBlocking
import unnamed.UpdateProducer

object `RemoteConfigKt$configUpdates$1$registration$1` {
    @JvmStatic
    fun a(scope: UpdateProducer, update: ConfigUpdate) {
        scope.trySendBlocking(update)
    }
}
