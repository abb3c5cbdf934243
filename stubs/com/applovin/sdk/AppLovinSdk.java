// Stand-in for AppLovin's AppLovinSdk: initialising reaches no server.
package com.applovin.sdk;

import android.content.Context;

/**
 * initializeSdk does nothing here, unlike AppLovin's, which starts the SDK.
 */
public final class AppLovinSdk {
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();
    private String mediationProvider;

    private AppLovinSdk() {
    }

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    public static void initializeSdk(Context context) {
    }
}
