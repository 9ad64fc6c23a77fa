/*
 * Service connection that asks a custom tabs service to warm up as soon as it connects and then
 * unbinds, so the binding lasts for that one call.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.RemoteException;

public final class CustomTabsWarmupConnection extends TabsServiceConnection
{
    public final Context context;
    
    public CustomTabsWarmupConnection(final Context context) {
        this.context = context;
    }
    
    @Override
    public final void onCustomTabsServiceConnected(final ComponentName componentName, final TabsClient client) {
        try {
            client.service.warmup(0L);
        }
        catch (RemoteException ex) {}
        // The catch is empty, so the unbind still runs when warmup throws RemoteException.
        this.context.unbindService(this);
    }
    
    @Override
    public final void onServiceDisconnected(final ComponentName componentName) {
    }
}
