// Stand-in: Firebase In-App Messaging internals (not served); only the members the first commit's library code calls.
// The impression protos TaskDispatcher reads (kinds 26, 28).
package com.google.internal.firebase.inappmessaging.v1.sdkserving

class CampaignImpression(private val campaignId: String) {
    fun getCampaignId(): String = campaignId
}

class CampaignImpressionList(private val alreadySeenCampaigns: List<CampaignImpression>) {
    fun getAlreadySeenCampaignsList(): List<CampaignImpression> = alreadySeenCampaigns
}
