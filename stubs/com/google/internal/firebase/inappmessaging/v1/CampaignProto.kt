// Stand-in: Firebase In-App Messaging's campaign proto (not served), as the first commit's FIAM code
// (StreamMessageMapper, TaskDispatcher) names it; only the members that code calls.
package com.google.internal.firebase.inappmessaging.v1

class CampaignProto {
    /** A campaign's content with its id. */
    class ThickContent(@JvmField val campaignId: String)
}
