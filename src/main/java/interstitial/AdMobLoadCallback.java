/*
 * Receives AdMob's load result for one AdController: a failure message goes to onFailed, and a
 * loaded ad is stored on the controller before onLoaded runs.
 */
package interstitial;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import listeners.AdFullScreenCallback;

public final class AdMobLoadCallback extends InterstitialAdLoadCallback {
    public final AdController controller;

    public AdMobLoadCallback(AdController ad) {
        this.controller = ad;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        this.controller.onFailed(loadAdError.getMessage());
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        AdController ad = this.controller;
        ad.admobAd = interstitialAd;
        ad.onLoaded();
        // Attached only after the ad is stored and the load handled.
        ad.admobAd.setFullScreenContentCallback(new AdFullScreenCallback(ad, 1));
    }
}
