// Stand-in: AppLovin's repackaged ExoPlayer internal under its R8 name (the served AppLovin SDK holds none); only the members the first commit's library code calls.
package com.applovin.exoplayer2.e;

import android.net.Uri;
import java.util.List;
import java.util.Map;

/** ExoPlayer's ExtractorsFactory. */
public interface l {
    h_2[] createExtractors();

    h_2[] a(Uri uri, Map<String, List<String>> responseHeaders);
}
