// Stand-in for Facebook Audience Network AdView, the banner view: it stays empty, since no ad fills.
// access$001 is the name the code calls for the view's own configuration-change handling.
package com.facebook.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
    public AdView(Context context) {
        super(context);
    }

    public static void access$001(AdView view, Configuration configuration) {
        view.onConfigurationChanged(configuration);
    }
}
