package interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

import ads.ActivityCounter;

/**
 * The app's deferred ad setup, posted by the remote-config reader. Kind 8 builds the interstitial
 * manager from the settings and units (in their list order, which is the waterfall order) on the
 * main screen, counts this launch as a session, follows the screen's lifecycle and starts loading.
 */
public final class InterstitialSetupTask implements Runnable {
    public final int kind;
    public final Object config;
    public final Object units;

    public InterstitialSetupTask(int kind, Object config, Object units) {
        this.kind = kind;
        this.config = config;
        this.units = units;
    }

    @Override
    public void run() {
        // Only kind 8 does anything; other kinds return before touching the main screen.
        if (kind != 8) {
            return;
        }
        // ActivityCounter.mainActivity must be set before this runs; a null one throws at
        // getSharedPreferences.
        Activity activity = ActivityCounter.mainActivity;
        SharedPreferences prefs = activity.getSharedPreferences("adwings", Context.MODE_PRIVATE);
        // Read-then-write increment, e.g. 3 becomes 4; apply() writes in the background.
        prefs.edit().putInt("session_count", prefs.getInt("session_count", 0) + 1).apply();
        AdManager manager = new AdManager();
        manager.config = (AdGlobalConfig) config;
        manager.controllers = new ArrayList();
        manager.handler = new Handler(Looper.getMainLooper());
        // Both handler fields share one main-looper handler.
        manager.mainHandler = manager.handler;
        manager.showTask = new ShowGateTask(manager, 0);
        manager.hideTask = new ShowGateTask(manager, 1);
        // the first wait before a show is the start/resume one
        manager.afterPause = true;
        List<AdUnitSettings> unitList = (List<AdUnitSettings>) units;
        for (int i = 0; i < unitList.size(); i++) {
            AdController controller = new AdController();
            controller.activity = activity;
            controller.config = unitList.get(i);
            // Controllers keep the units' list order, so index is the waterfall position.
            controller.index = i;
            controller.handler = manager.handler;
            controller.timeoutTask = new AdTask(controller, 0);
            manager.controllers.add(controller);
        }
        // Without a LifecycleOwner the manager is not told of the screen's pauses and resumes.
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(manager);
        }
        // The manager is registered before its first load starts.
        ActivityCounter.interstitialManager = manager;
        manager.loadNext(-1);
    }
}
