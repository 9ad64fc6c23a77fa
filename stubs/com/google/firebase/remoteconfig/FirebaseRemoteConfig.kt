// Stand-in: Firebase Remote Config (not served); only the members the first commit's library code calls.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler

/** The fetch/activate continuations. */
object FirebaseRemoteConfig {
    @JvmStatic fun e(container: ConfigContainer): Task<Any?> = Tasks.forResult(container)
    @JvmStatic fun a(response: ConfigFetchHandler.FetchResponse): Task<Any?> = Tasks.forResult(response.fetchedConfigs)
    @JvmStatic fun c(response: ConfigFetchHandler.FetchResponse): Task<Any?> = Tasks.forResult(null)
}
