// Stand-in: AppLovin's repackaged ExoPlayer internal under its R8 name (the served AppLovin SDK holds none); only the members the first commit's library code calls.
package com.applovin.exoplayer2;

import android.os.Bundle;

/** ExoPlayer's Bundleable, with its Creator (a). */
public interface g_2 {
    interface a {
        g_2 fromBundle(Bundle bundle);
    }
}
