// Stand-in for Google Mobile Ads FullScreenContentCallback: events of a shown full-screen ad. No ad
// is ever shown here, so nothing calls them.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
