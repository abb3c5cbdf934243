package com.applovin.mediation.adapters;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

import ads.ActivityCounter;
import interstitial.AdController;
import interstitial.AdGlobalConfig;
import interstitial.AdManager;
import interstitial.AdTask;
import interstitial.AdUnitSettings;
import interstitial.ShowGateTask;

/**
 * The app's deferred ad setup, posted by the remote-config reader. Kind 8 builds the interstitial
 * manager from the settings and units (in their list order, which is the waterfall order) on the
 * main screen, counts this launch as a session, follows the screen's lifecycle and starts loading.
 */
public final class a_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public a_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind != 8) {
            return;
        }
        Activity activity = ActivityCounter.main_ctx;
        SharedPreferences prefs = activity.getSharedPreferences("adwings", 0);
        prefs.edit().putInt("session_count", prefs.getInt("session_count", 0) + 1).apply();
        AdManager manager = new AdManager();
        manager.config = (AdGlobalConfig) first;
        manager.controllers = new ArrayList();
        manager.handler = new Handler(Looper.getMainLooper());
        manager.mainHandler = manager.handler;
        manager.showTask = new ShowGateTask(manager, 0);
        manager.hideTask = new ShowGateTask(manager, 1);
        // the first wait before a show is the start/resume one
        manager.afterPause = true;
        List<AdUnitSettings> units = (List<AdUnitSettings>) second;
        for (int i = 0; i < units.size(); i++) {
            AdController controller = new AdController();
            controller.activity = activity;
            controller.config = units.get(i);
            controller.index = i;
            controller.handler = manager.handler;
            controller.timeoutTask = new AdTask(controller, 0);
            manager.controllers.add(controller);
        }
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(manager);
        }
        ActivityCounter.interstitialManager = manager;
        manager.loadNext(-1);
    }
}
