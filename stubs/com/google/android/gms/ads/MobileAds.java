// Stand-in for Google Mobile Ads MobileAds: keeps the request configuration; no server is reached.
package com.google.android.gms.ads;

public final class MobileAds {
    static RequestConfiguration requestConfiguration;

    private MobileAds() {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
