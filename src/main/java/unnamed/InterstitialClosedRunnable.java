/*
 * Runnable that logs the ad-closed callback with its instance id and then notifies the stored
 * listener. Both fields must be set before it runs.
 */
package unnamed;

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;

public final class InterstitialClosedRunnable implements Runnable
{
    public ISDemandOnlyInterstitialListener listener;
    public String instanceId;
    
    @Override
    public final void run() {
        final String instanceId = this.instanceId;
        com.ironsource.mediationsdk.logger.IronLog.CALLBACK.info("instanceId=" + instanceId + " onInterstitialAdClosed()");
        this.listener.onInterstitialAdClosed(instanceId);
    }
}
