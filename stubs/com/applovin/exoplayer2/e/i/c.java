// Stand-in: AppLovin's repackaged ExoPlayer internal under its R8 name (the served AppLovin SDK holds none); only the members the first commit's library code calls.
package com.applovin.exoplayer2.e.i;

/** An ExoPlayer extractor's factory method. */
public final class c {
    public static com.applovin.exoplayer2.e.h_2[] b() {
        return new com.applovin.exoplayer2.e.h_2[0];
    }
}
