// Stand-in for AppLovin MAX MaxInterstitialAd. Ads never fill here: loadAd reports "No fill" through
// the listener's onAdLoadFailed on the main thread, and the ad is never ready.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;

public final class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always fails with No fill; MAX would request an ad.
     */
    public void loadAd() {
        MaxAdListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> target.onAdLoadFailed(adUnitId, () -> "No fill"));
        }
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }
}
