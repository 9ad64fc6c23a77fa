// Stand-in: AppLovin's repackaged ExoPlayer internal under its R8 name (the served AppLovin SDK holds none); only the members the first commit's library code calls.
package com.applovin.exoplayer2.e;

/** ExoPlayer's Extractor. */
public interface h_2 {
}
