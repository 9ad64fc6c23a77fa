// Stand-in: AppLovin's repackaged ExoPlayer internal under its R8 name (the served AppLovin SDK holds none); only the members the first commit's library code calls.
package com.applovin.exoplayer2;

/** ExoPlayer's PlaybackParameters. */
public class ab {
}
