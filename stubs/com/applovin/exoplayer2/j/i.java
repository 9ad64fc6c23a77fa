// Stand-in: AppLovin's repackaged ExoPlayer internal under its R8 name (the served AppLovin SDK holds none); only the members the first commit's library code calls.
package com.applovin.exoplayer2.j;

/** An ExoPlayer Bundleable's fromBundle. */
public final class i implements com.applovin.exoplayer2.g_2 {
    public static com.applovin.exoplayer2.g_2 b(android.os.Bundle bundle) {
        return new i();
    }
}
