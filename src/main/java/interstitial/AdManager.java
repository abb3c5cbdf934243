/*
 * Decides when interstitials load and show across its list of AdControllers. loadNext starts
 * loads, one unit at a time in sequential mode or all together otherwise, under a global
 * showLimit, then scheduleNext posts showTask after showInterval, or resumeDelay after a pause.
 * When showTask runs it sets paused, which record treats as due when frequencyType is not 0.
 * Lifecycle ON_PAUSE cancels that pending timer and ON_START posts it again; scheduled keeps at
 * most one posted.
 */
package interstitial;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.ArrayList;

import ads.ActivityCounter;

public final class AdManager implements LifecycleObserver, AdStateListener {
    public boolean afterPause;
    public AdGlobalConfig config;
    public ArrayList controllers;
    public Handler handler;
    public Handler mainHandler;
    public boolean paused;
    public ArrayList pool;
    public boolean scheduled;
    public int showCount;
    public ShowGateTask showTask;
    public ShowGateTask hideTask;


    public final void loadNext(int index) {
        AdGlobalConfig config = this.config;
        int limit = config.showLimit;
        // Example: showLimit 5 and showCount 5 reports error type 7 and starts nothing; -1 means
        // no limit.
        if (limit != -1 && this.showCount >= limit) {
            onRequestFailed(index, 7);
            return;
        }
        if (config.sequential) {
            // waterfall: only the controller after the given index loads
            int next = index + 1;
            // Example with three controllers: loadNext(-1) loads unit 0, loadNext(1) loads unit 2,
            // and loadNext(2) loads none, ending the chain.
            if (next < this.controllers.size()) {
                ((AdController) this.controllers.get(next)).load(this);
            }
        } else {
            for (AdController controller : (ArrayList<AdController>) this.controllers) {
                controller.load(this);
            }
        }
        scheduleNext();
    }

    public final void onRequestFailed(int index, int errorType) {
        Log.e("adwings_interstitial", index + "----onRequestFailed---------errorType--" + ErrorTypes.name(errorType));
        // The global cap (7) ends the waterfall: loadNext would only refuse again.
        if (this.config.sequential && errorType != 7) {
            loadNext(index);
        }
    }

    public final void scheduleNext() {
        // While a timer is pending this is a no-op, so repeated calls from loadNext and
        // onDismissed do not stack tasks.
        if (!this.scheduled) {
            long intervalMs;
            boolean afterPause = this.afterPause;
            AdGlobalConfig config = this.config;
            // afterPause is consumed here, so only the first schedule after onPause uses
            // resumeDelay.
            if (afterPause) {
                intervalMs = config.resumeDelay;
                this.afterPause = false;
            } else {
                intervalMs = config.showInterval;
            }
            this.paused = false;
            this.scheduled = true;
            this.handler.postDelayed(this.showTask, intervalMs);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        Log.e("adwings_interstitiala", "-------onPause--------");
        if (this.scheduled) {
            Handler handler = this.handler;
            if (handler != null) {
                handler.removeCallbacks(this.showTask);
            }
            this.paused = false;
            this.scheduled = false;
            this.afterPause = true;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.e("adwings_interstitiala", "-------onstart--------");
        scheduleNext();
    }

    /**
     * A screen's forward (1) or back (2) move: once an ad is due (frequencyType 0: frequencyClick
     * counted actions; otherwise the show interval has passed) the first unit with a loaded ad shows
     * it. With none loaded the move goes on without an ad.
     */
    @Override
    public void record(Activity activity, int kind) {
        AdGlobalConfig config = this.config;
        if (ActivityCounter.isShowingAd || (kind == 1 && !config.showForward) || (kind == 2 && !config.showBackPress)) {
            return;
        }
        // Example with frequencyType 0 and frequencyClick 3: once ActivityCounter.count reaches 3
        // a move is due; onShown resets count to 0.
        boolean due = config.frequencyType == 0 ? ActivityCounter.count >= config.frequencyClick : this.paused;
        if (!due) {
            return;
        }
        for (AdController controller : (ArrayList<AdController>) this.controllers) {
            if (controller.show(activity)) {
                return;
            }
        }
    }
}
