// Stand-in: androidx.browser's CustomTabsServiceConnection, CustomTabsClient and CustomTabsSession with the internals
// (the bound service, its component) that CustomTabsConnection and CustomTabsWarmupConnection read; the served classes keep them private.
package unnamed

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.support.customtabs.ICustomTabsCallback
import android.support.customtabs.ICustomTabsService

abstract class TabsServiceConnection : ServiceConnection {
    abstract fun onCustomTabsServiceConnected(name: ComponentName, client: TabsClient)

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        onCustomTabsServiceConnected(name, TabsClient(ICustomTabsService.Stub.asInterface(service), name))
    }
}

class TabsClient(@JvmField val service: ICustomTabsService, @JvmField val componentName: ComponentName)

class TabsCallback : ICustomTabsCallback.Default()

class TabsSession(val service: ICustomTabsService, val callback: ICustomTabsCallback, val componentName: ComponentName)
