/*
 * Static helpers that return either an empty extractor array or whatever the given factory
 * creates; the uri and map are never read.
 */
package unnamed;

import android.net.Uri;

import com.applovin.exoplayer2.e.h_2;

import java.util.Map;

public abstract class ExtractorsFactory {
    public static h_2[] emptyExtractors() {
        return new h_2[0];
    }

    public static h_2[] createExtractors(final com.applovin.exoplayer2.e.l l, final Uri uri, final Map map) {
        return l.createExtractors();
    }
}
