// Stand-in: Firebase In-App Messaging internals (not served); only the members the first commit's library code calls.
package com.google.firebase.inappmessaging.internal

import com.google.internal.firebase.inappmessaging.v1.CampaignProto

/** The message stream's mapping lambdas (StreamMessageMapper, TaskDispatcher). */
object InAppMessageStreamManager {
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
