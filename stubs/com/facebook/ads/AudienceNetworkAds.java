// Stand-in for Facebook Audience Network AudienceNetworkAds: initialising reaches no server.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
