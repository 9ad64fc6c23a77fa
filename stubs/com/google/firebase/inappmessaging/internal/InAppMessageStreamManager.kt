// Stand-in: Firebase In-App Messaging's InAppMessageStreamManager (not served) with the compiled names of its
// stream lambdas (b, C, m), as StreamMessageMapper and TaskDispatcher call them; only those members.
package com.google.firebase.inappmessaging.internal

import com.google.internal.firebase.inappmessaging.v1.CampaignProto

class InAppMessageStreamManager {
    companion object {
        /** The content, kept for the campaign it belongs to (null otherwise). */
        @JvmStatic
        fun b(manager: InAppMessageStreamManager, campaignId: String, content: CampaignProto.ThickContent): CampaignProto.ThickContent? =
            content.takeIf { it.campaignId == campaignId }

        /** The content, dropped for the campaign given (kept otherwise). */
        @JvmStatic
        fun C(manager: InAppMessageStreamManager, campaignId: String, content: CampaignProto.ThickContent): CampaignProto.ThickContent? =
            content.takeIf { it.campaignId != campaignId }

        /** The campaign id of a content. */
        @JvmStatic
        fun m(content: CampaignProto.ThickContent): String = content.campaignId
    }
}
