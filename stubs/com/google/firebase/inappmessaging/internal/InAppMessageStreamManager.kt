// Stand-in: Firebase In-App Messaging internals (not served); only the members the first commit's library code calls.
package com.google.firebase.inappmessaging.internal

import com.google.firebase.installations.InstallationTokenResult
import com.google.internal.firebase.inappmessaging.v1.CampaignProto
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse

/** The message stream's mapping, logging and filtering lambdas (StreamMessageMapper, TaskDispatcher, DispatchHandler). */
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

    @JvmStatic fun r(response: FetchEligibleCampaignsResponse) {}
    @JvmStatic fun g(response: FetchEligibleCampaignsResponse) {}
    @JvmStatic fun j(t: Throwable) {}
    @JvmStatic fun p(t: Throwable) {}
    @JvmStatic fun v(t: Throwable) {}
    @JvmStatic fun y(t: Throwable) {}
    @JvmStatic fun x(t: Throwable) {}
    @JvmStatic fun z(b: Boolean) {}
    @JvmStatic fun i(s: String) {}
    @JvmStatic fun F(t: Throwable): Any? = null
    @JvmStatic fun A(b: Boolean): Boolean = b
    @JvmStatic fun E(b: Boolean): Boolean = !b
    @JvmStatic fun d(result: InstallationIdResult): Boolean = result.installationId.isNotEmpty()
}

object DisplayCallbacksImpl {
    @JvmStatic fun b(t: Throwable) {}
    @JvmStatic fun d(t: Throwable) {}
}

class InstallationIdResult(val installationId: String, val tokenResult: InstallationTokenResult) {
    companion object {
        @JvmStatic
        fun create(id: String, token: InstallationTokenResult) = InstallationIdResult(id, token)
    }
}
