/*
 * A Runnable bound to one AdController whose mode picks the job: mode 0 marks the pending load as
 * timed out and, in sequential mode, moves the waterfall on; any other mode repeats the AdMob
 * load, as posted on the UI thread from load's catch block.
 */
package interstitial;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class AdTask implements Runnable {
    public final int mode;
    public final AdController controller;

    public AdTask(AdController ad, int mode) {
        this.mode = mode;
        this.controller = ad;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        AdController adController = this.controller;
        // mode 0: the load timed out; otherwise retry the AdMob load
        switch (mode) {
            case 0:
                // Set before anything else so a late onLoaded or onFailed for this request is
                // ignored.
                adController.timedOut = true;
                AdManager manager = (AdManager) adController.manager;
                manager.getClass();
                int index = adController.index;
                Log.e("adwings_interstitial", index + "----onTimeOut---------");
                if (manager.config.sequential) {
                    manager.loadNext(index);
                    return;
                }
                return;
            default:
                String adUnitId = adController.config.adUnitId;
                // Unlike load, this skips the session and show-cap checks and goes straight to the
                // request.
                if (adController.admobAd == null) {
                    adController.requestAd();
                    AdRequest adRequest = new AdRequest.Builder().build();
                    AdMobLoadCallback callback = new AdMobLoadCallback(adController);
                    InterstitialAd.load(adController.activity, adUnitId, adRequest, callback);
                }
                return;
        }
    }
}
