/*
 * Stand-in for the FCM registration service (Google's, not here), which hands this app instance its
 * push token. The served firebase-messaging asks a FirebaseInstanceIdInternal component for the token
 * when one is registered: this registrar (named in the manifest's ComponentDiscoveryService) provides
 * one that issues a random token once, keeps it in the app's preferences and hands it out until
 * deleteToken. Messages themselves reach the app as a RemoteMessage handed to its messaging service.
 */
package standin

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import java.util.UUID

class FcmStandIn(context: Context) : FirebaseInstanceIdInternal {
    private val store = context.getSharedPreferences("fcm_stand_in", Context.MODE_PRIVATE)
    private val listeners = mutableListOf<FirebaseInstanceIdInternal.NewTokenListener>()

    override fun getId(): String = stored("id") { UUID.randomUUID().toString() }

    @Synchronized
    override fun getToken(): String? {
        store.getString("token", null)?.let { return it }
        val token = stored("token") { "${getId()}:${UUID.randomUUID().toString().replace("-", "")}" }
        listeners.forEach { it.onNewToken(token) }
        return token
    }

    override fun getTokenTask(): Task<String> = Tasks.forResult(token)

    override fun deleteToken(senderId: String, scope: String) = store.edit().remove("token").apply()

    override fun addNewTokenListener(listener: FirebaseInstanceIdInternal.NewTokenListener) {
        listeners += listener
    }

    private fun stored(key: String, create: () -> String): String =
        store.getString(key, null) ?: create().also { store.edit().putString(key, it).apply() }

    class Registrar : ComponentRegistrar {
        override fun getComponents(): List<Component<*>> = listOf(
            Component.builder(FirebaseInstanceIdInternal::class.java)
                .add(com.google.firebase.components.Dependency.required(Context::class.java))
                .factory { FcmStandIn(it.get(Context::class.java)) }
                .build()
        )
    }
}
