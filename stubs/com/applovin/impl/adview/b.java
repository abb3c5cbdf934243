// Stand-in for an AppLovin SDK internal of its ad view (obfuscated as b); q(view, webView) is its
// lambda that attaches a rendered web view. No AppLovin ad is ever shown here.
package com.applovin.impl.adview;

import android.webkit.WebView;

public class b {
    public static void q(b adView, WebView webView) {
    }
}
