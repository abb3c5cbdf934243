/*
 * Wraps one interstitial ad unit whose SDK is chosen by config.networkType: 1 AdMob, 2 Facebook
 * Audience Network, 4 IronSource, 5 AppLovin MAX. The manager calls load, which checks the session
 * minimum and this unit's show cap, then starts an SDK request after requestAd arms a 10-second
 * timeout. SDK callbacks come back as onLoaded and onFailed, which cancel that timeout unless it
 * already fired, and as onShown and onDismissed, which update show counts and the shared
 * ActivityCounter state. In sequential mode a failure or timeout hands control to
 * AdManager.loadNext so the next unit tries.
 */
package interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;

import app.core.ServiceAdapter;

import ads.ActivityCounter;

import listeners.MaxAdOrAlbumClickListener;

public final class AdController {
    public Activity activity;
    public AdUnitSettings config;
    /**
     * Passed to the manager's loadNext and onRequestFailed; in sequential mode loadNext then loads
     * the controller at index + 1.
     */
    public int index;
    public AdStateListener manager;
    public InterstitialAd admobAd;
    public com.facebook.ads.InterstitialAd facebookAd;
    public MaxInterstitialAd maxAd;

    public Handler handler;
    public AdTask timeoutTask;
    /**
     * Set when the load timeout fires; while true, onLoaded and onFailed do nothing, so a late SDK
     * answer cannot also move the waterfall. requestAd clears it.
     */
    public boolean timedOut;
    /**
     * Shows of this unit, compared with config.maxShows, where -1 means no cap.
     */
    public int showCount;


    public final void onDismissed() {
        AdManager manager = (AdManager) this.manager;
        // The result is discarded; the call throws NullPointerException if manager is null, before
        // any state changes.
        manager.getClass();
        Log.e("adwings_interstitial", "------onDismiss---------");
        ActivityCounter.isShowingAd = false;
        // With a delay of 2000, hideTask runs on mainHandler 2000 ms later and the next show
        // interval is scheduled now; with 0, loading restarts from the first unit through
        // loadNext(-1), which also schedules the interval.
        int delay = manager.config.dismissDelay;
        if (delay != 0) {
            manager.mainHandler.postDelayed(manager.hideTask, delay);
            manager.scheduleNext();
            return;
        }
        manager.loadNext(-1);
    }

    public final void requestAd() {
        ((AdManager) this.manager).getClass();
        Log.e("adwings_interstitial", this.index + "----onRequest---------");
        // Cleared before re-arming so callbacks from this new request are handled even if an
        // earlier request timed out.
        this.timedOut = false;
        Handler handler = this.handler;
        AdTask task = this.timeoutTask;
        // restart the 10 second load timeout
        handler.removeCallbacks(task);
        handler.postDelayed(task, 10000);
    }

    public final void onShown() {
        AdManager manager = (AdManager) this.manager;
        manager.getClass();
        Log.e("adwings_interstitial", "------onShow---------");
        // Resets the activities-since-last-ad count and raises this unit's count (checked against
        // maxShows) and the manager's shared count, which loadNext checks against showLimit.
        ActivityCounter.count = 0;
        this.showCount++;
        manager.showCount++;
        ActivityCounter.isShowingAd = true;
    }

    /**
     * Repeats load's two gates at show time, but only logs the error type and returns true instead
     * of reporting a failed request. Example: session_count 2 with minSessions 2 blocks (2 <= 2);
     * session_count 3 passes, then maxShows 3 with showCount 3 blocks, and maxShows -1 never does.
     */
    public final boolean isLimitReached() {
        // The count defaults to 0 when never stored, so any minSessions of 0 or more blocks until
        // a count has been written.
        int numberOfLaunches = this.activity.getSharedPreferences("adwings", Context.MODE_PRIVATE).getInt("session_count", 0);
        AdUnitSettings config = this.config;
        boolean sessionRestricted = numberOfLaunches <= config.minSessions;
        if (sessionRestricted) {
            AdStateListener manager = this.manager;
            if (manager != null) {
                int position = config.position;
                int errorType = 6;
                Log.e("adwings_interstitial", position + "----onShowFailed---------errorType--" + ErrorTypes.name(errorType));
            }
            return true;
        }
        int cap = config.maxShows;
        if (cap != -1 && this.showCount >= cap) {
            AdStateListener manager = this.manager;
            if (manager != null) {
                int position = config.position;
                int errorType = 5;
                Log.e("adwings_interstitial", position + "----onShowFailed---------errorType--" + ErrorTypes.name(errorType));
            }
            return true;
        }
        return false;
    }

    /**
     * Facebook units only: true just when an instance exists, has loaded and has not been
     * invalidated.
     */
    public final boolean isAdReady() {
        com.facebook.ads.InterstitialAd ad = this.facebookAd;
        return ad != null && ad.isAdLoaded() && !this.facebookAd.isAdInvalidated();
    }

    /**
     * Stores listener as the manager before any check, since failure reports and later callbacks
     * cast it to AdManager. Each branch skips its request when its SDK already holds a usable ad,
     * so a repeated load does not replace that ad.
     */
    public final void load(AdStateListener listener) {
        this.manager = listener;
        int numberOfLaunches = this.activity.getSharedPreferences("adwings", Context.MODE_PRIVATE).getInt("session_count", 0);
        if (numberOfLaunches <= this.config.minSessions) {
            ((AdManager) listener).onRequestFailed(this.index, 6);
            return;
        }
        // Example: maxShows 2 and showCount 2 reports error type 5; the session check above
        // reports 6 first when it fails.
        int cap = this.config.maxShows;
        if (cap != -1 && this.showCount >= cap) {
            ((AdManager) listener).onRequestFailed(this.index, 5);
            return;
        }
        // A networkType other than 1, 2, 4 or 5 falls through every branch and loads nothing.
        int networkType = this.config.networkType;
        Activity context = this.activity;
        if (networkType == 1) {
            try {
                String adUnitId = this.config.adUnitId;
                // An AdMob ad already stored is kept; admobAd is filled in by
                // AdMobLoadCallback.onAdLoaded.
                if (this.admobAd == null) {
                    requestAd();
                    AdRequest adRequest = new AdRequest.Builder().build();
                    AdMobLoadCallback callback = new AdMobLoadCallback(this);
                    InterstitialAd.load(this.activity, adUnitId, adRequest, callback);
                }
                return;
            } catch (Exception e) {
                // retry the load on the UI thread
                try {
                    context.runOnUiThread(new AdTask(this, 1));
                    return;
                } catch (Exception unused) {
                    return;
                }
            }
        }
        if (networkType == 2) {
            String adUnitId = this.config.adUnitId;
            if (!isAdReady()) {
                requestAd();
                // A fresh instance replaces facebookAd whenever the old one is missing, unloaded
                // or invalidated.
                com.facebook.ads.InterstitialAd ad = new com.facebook.ads.InterstitialAd(context, adUnitId);
                this.facebookAd = ad;
                FacebookAdListener adListener = new FacebookAdListener(this);
                ad.loadAd(ad.buildLoadAdConfig().withAdListener(adListener).build());
                return;
            }
            return;
        } else {
            if (networkType == 4) {
                // IronSource readiness and its listener are SDK-wide rather than per instance, so
                // the listener is set again before each load.
                if (!IronSource.isInterstitialReady()) {
                    requestAd();
                    IronSource.setLevelPlayInterstitialListener(new ServiceAdapter(this, 24));
                    IronSource.loadInterstitial();
                }
            } else if (networkType == 5) {
                String adUnitId = this.config.adUnitId;
                MaxInterstitialAd current = this.maxAd;
                // A new MAX instance is made when none exists or the current one is not ready.
                if (current == null || !current.isReady()) {
                    requestAd();
                    MaxInterstitialAd ad = new MaxInterstitialAd(adUnitId, context);
                    this.maxAd = ad;
                    ad.setListener(new MaxAdOrAlbumClickListener(this, 1));
                    this.maxAd.loadAd();
                }
            }
        }
    }

    public final void onLoaded() {
        // A load that finishes after its timeout is not logged and leaves the timer alone.
        if (!this.timedOut) {
            ((AdManager) this.manager).getClass();
            Log.e("adwings_interstitial", this.index + "----onLoaded---------");
            this.handler.removeCallbacks(this.timeoutTask);
        }
    }

    public final void onFailed(String reason) {
        if (!this.timedOut) {
            AdManager manager = (AdManager) this.manager;
            manager.getClass();
            int position = this.index;
            Log.e("adwings_interstitial", position + "----onFailed---------errorMessage--" + reason);
            // In parallel mode a failure is only logged.
            if (manager.config.sequential) {
                manager.loadNext(position);
            }
            // Cancelled after loadNext so this unit's pending timeout cannot also advance the
            // waterfall.
            this.handler.removeCallbacks(this.timeoutTask);
        }
    }

    /**
     * Shows this unit's ad when one is loaded and its caps allow it; false when there is none.
     */
    public final boolean show(Activity activity) {
        // Checked before the SDK, so a capped unit returns false even with a loaded ad.
        if (isLimitReached()) {
            return false;
        }
        switch (this.config.networkType) {
            case 1:
                if (this.admobAd == null) return false;
                this.admobAd.show(activity);
                return true;
            case 2:
                // For Facebook the SDK's own show result is returned.
                return isAdReady() && this.facebookAd.show();
            case 4:
                if (!IronSource.isInterstitialReady()) return false;
                IronSource.showInterstitial();
                return true;
            case 5:
                if (this.maxAd == null || !this.maxAd.isReady()) return false;
                this.maxAd.showAd();
                return true;
            default:
                return false;
        }
    }
}
