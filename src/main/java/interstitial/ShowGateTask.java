/*
 * A Runnable bound to an AdManager: mode 0 marks that the show interval has passed by setting
 * paused and clearing scheduled, so scheduleNext may post again; any other mode restarts loading
 * from the first unit.
 */
package interstitial;

import android.util.Log;

public final class ShowGateTask implements Runnable {
    public final int mode;
    public final AdManager manager;

    public ShowGateTask(AdManager manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        AdManager manager = this.manager;
        // mode 0: the show interval has passed; otherwise reload from the start
        switch (mode) {
            case 0:
                manager.getClass();
                Log.e("adwings_interstitial", "----canShowAds---------");
                manager.paused = true;
                manager.scheduled = false;
                return;
            default:
                manager.loadNext(-1);
                return;
        }
    }
}
