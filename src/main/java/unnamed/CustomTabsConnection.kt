/*
 * Requests a warmup when the tabs service connects, stores the new client, and creates a session
 * under the shared lock if none exists yet. The client, session and lock live in the companion, so
 * every instance shares them. A failed warmup is ignored, and a rejected or failing newSession
 * leaves the session null.
 */
package unnamed

import android.content.ComponentName
import android.os.RemoteException
import java.util.concurrent.locks.ReentrantLock

class CustomTabsConnection : TabsServiceConnection() {
    companion object {
        @JvmField var client: TabsClient? = null
        @JvmField var session: TabsSession? = null

        @JvmField val lock: ReentrantLock = ReentrantLock()
    }

    override fun onCustomTabsServiceConnected(name: ComponentName, newClient: TabsClient) {
        try {
            newClient.service.warmup(0L)
        } catch (ignored: RemoteException) {
        }

        client = newClient

        lock.lock()
        // An existing session is kept, so a later connection only replaces the client.
        if (session == null) {
            val client1 = client
            if (client1 != null) {
                val callback = TabsCallback()
                val service = client1.service
                // A session exists only when the service accepts the callback
                val created = try {
                    service.newSession(callback)
                } catch (ignored: RemoteException) {
                    false
                }
                session = if (created) TabsSession(service, callback, client1.componentName) else null
            }
        }
        lock.unlock()
    }

    override fun onServiceDisconnected(componentName: ComponentName) {
    }
}
