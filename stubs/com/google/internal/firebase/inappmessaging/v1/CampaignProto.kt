// Stand-in: Firebase In-App Messaging internals (not served); only the members the first commit's library code calls.
// CampaignProto.ThickContent (StreamMessageMapper, TaskDispatcher).
package com.google.internal.firebase.inappmessaging.v1

class CampaignProto {
    /** A campaign's content with its id. */
    class ThickContent(@JvmField val campaignId: String)
}
