// Stand-in: Firebase In-App Messaging internals (not served); only the members the first commit's library code calls.
package com.google.internal.firebase.inappmessaging.v1.sdkserving

class FetchEligibleCampaignsResponse
