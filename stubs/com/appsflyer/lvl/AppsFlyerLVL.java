// Stand-in for AppsFlyer's optional licence-verification add-on (com.appsflyer:lvl, not served by the
// package registry). The AppsFlyer SDK calls it at init and treats its absence as "no result"; on the
// JVM a missing class fails the SDK's own class loading, so this stand-in exists. There is no Play
// licensing service here: every check fails.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {
    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception error);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new IllegalStateException("no licensing service"));
    }
}
