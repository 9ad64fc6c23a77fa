/*
 * Runnable that reports a rewarded-video show failure by passing the instance id and error to the
 * listener stored in listenerHolder, then logging the same failure.
 */
package unnamed;

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

public final class RewardedShowFailedRunnable implements Runnable
{
    public com.ironsource.mediationsdk.demandOnly.r listenerHolder;
    public String instanceId;
    public IronSourceError error;
    
    @Override
    public final void run() {
        final ISDemandOnlyRewardedVideoListener a = this.listenerHolder.a;
        final String instanceId = this.instanceId;
        final IronSourceError error = this.error;
        a.onRewardedVideoAdShowFailed(instanceId, error);
        // The listener is told first and the log comes after. The log reads
        // error.getErrorMessage(), so error must be non-null when this runs.
        com.ironsource.mediationsdk.demandOnly.r.b("onRewardedVideoAdShowFailed() instanceId=" + instanceId + "error="
                + error.getErrorMessage());
    }
}
