// Stand-in for AppLovin's full-screen ad presenter (obfuscated name): ads never fill, so no ad is
// shown and its click handler w has nothing to open.
package com.applovin.impl.adview.activity.b;

import android.app.Activity;
import android.view.View;
import com.applovin.impl.sdk.n_2;

public class d {
    public static void w(d presenter, Activity activity, n_2 sdk, View view) {
    }
}
