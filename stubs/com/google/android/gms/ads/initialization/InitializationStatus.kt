// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): the start-up status
// (the stand-in has no mediation adapters to report).
package com.google.android.gms.ads.initialization

class InitializationStatus
