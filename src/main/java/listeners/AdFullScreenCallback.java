package listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import interstitial.AdController;

/**
 * AdMob full-screen events of an interstitial controller's ad (kind 1). The ad is dropped once it is
 * dismissed or fails to show, so the controller loads a new one.
 */
public final class AdFullScreenCallback extends FullScreenContentCallback {
    public final AdController controller;
    public final int kind;

    public AdFullScreenCallback(AdController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        controller.onShown();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Cleared before onDismissed, so the controller holds no ad when it reacts to the
        // dismissal.
        controller.admobAd = null;
        controller.onDismissed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show clears the ad but does not call onDismissed.
        controller.admobAd = null;
    }
}
