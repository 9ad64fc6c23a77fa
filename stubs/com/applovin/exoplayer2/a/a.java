// Stand-in: AppLovin's repackaged ExoPlayer internal under its R8 name (the served AppLovin SDK holds none); only the members the first commit's library code calls.
package com.applovin.exoplayer2.a;

/** ExoPlayer's AnalyticsCollector: the event lambda's body (e0). */
public final class a {
    public static void e0(b.a eventTime, com.applovin.exoplayer2.ab parameters, int reason, b listener) {
    }
}
