package interstitial;

import android.app.Activity;

/**
 * What a controller reports its load outcome to, and what the screens' moves reach through
 * ActivityCounter.record; the AdManager is the only one.
 */
public interface AdStateListener {
    /**
     * Load outcomes and screen moves both arrive here, told apart by kind.
     */
    void record(Activity activity, int kind);
}
