// Stand-in for Facebook Audience Network's AdViewParentApi: what a banner view hands to its parent.
package com.facebook.ads.internal.api;

import android.content.res.Configuration;

public interface AdViewParentApi {
    void onConfigurationChanged(Configuration configuration);
}
