// Stand-in for the listener type of Xiaomi's GetApps install-referrer library (optional for the
// AppsFlyer SDK, not served by the package registry). The AppsFlyer SDK only uses that library when it
// finds its client class, which is absent here; on the JVM the SDK's own classes still need this type
// to load.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
