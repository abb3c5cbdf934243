/*
 * Forwards Facebook Audience Network interstitial events to one AdController: load, error, display
 * and dismissal map to onLoaded, onFailed, onShown and onDismissed, while clicks and impressions
 * are ignored.
 */
package interstitial;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public final class FacebookAdListener implements InterstitialAdListener {
    public final AdController controller;

    public FacebookAdListener(AdController ad) {
        this.controller = ad;
    }

    @Override
    public final void onAdClicked(Ad ad) {
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        this.controller.onLoaded();
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        // The error message only reaches the log and the waterfall decision.
        this.controller.onFailed(adError.getErrorMessage());
    }

    @Override
    public final void onInterstitialDismissed(Ad ad) {
        this.controller.onDismissed();
    }

    @Override
    public final void onInterstitialDisplayed(Ad ad) {
        this.controller.onShown();
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
    }
}
