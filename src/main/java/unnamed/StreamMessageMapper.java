/*
 * Adapts a ThickContent campaign into a call on InAppMessageStreamManager, so the manager and a
 * campaign id can travel with a MapFunction. The stored kind picks which of two static manager
 * functions gets the manager, the id and the incoming content.
 */
package unnamed;

import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.internal.firebase.inappmessaging.v1.CampaignProto;

public final class StreamMessageMapper implements MapFunction {
    public final int kind;
    public final InAppMessageStreamManager manager;
    public final String campaignId;

    public StreamMessageMapper(InAppMessageStreamManager manager, String campaignId, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.campaignId = campaignId;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.kind;
        InAppMessageStreamManager inAppMessageStreamManager = this.manager;
        String str = this.campaignId;
        CampaignProto.ThickContent campaignProto$ThickContent = (CampaignProto.ThickContent) obj;
        // Kind 0 selects b. Every other kind value, not only 1, falls through to C.
        switch (i) {
            case 0:
                return InAppMessageStreamManager.b(inAppMessageStreamManager, str, campaignProto$ThickContent);
            default:
                return InAppMessageStreamManager.C(inAppMessageStreamManager, str, campaignProto$ThickContent);
        }
    }
}
