// Stand-in: AppLovin's repackaged ExoPlayer internal under its R8 name (the served AppLovin SDK holds none); only the members the first commit's library code calls.
package com.applovin.exoplayer2.g.e;

/** ExoPlayer's metadata frame-predicate holder: the predicate (a) and its default (c). */
public final class g {
    public interface a {
        boolean evaluate(int rc, int gc, int bc, int ac, int d);
    }

    public static boolean c(int rc, int gc, int bc, int ac, int d) {
        return false;
    }
}
