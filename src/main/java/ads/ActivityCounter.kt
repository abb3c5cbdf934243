package ads

import adevents.AdErrorListener
import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import interstitial.AdStateListener

/**
 * The ad state shared by every screen: the actions counted since the last interstitial, whether
 * one is showing, whether ads are on, and the interstitial manager. The screens count their actions
 * in [count] and call [record] when they move forward (1) or back (2), which shows an interstitial
 * once it is due.
 */
object ActivityCounter {
    @JvmField
    var count = 0

    @JvmField
    var isShowingAd = false

    @JvmField
    var adsEnabled = true

    @JvmField
    var isAdsTestMode = false

    @JvmField
    var testDeviceIds: List<String> = emptyList()

    @JvmField
    var mainActivity: Activity? = null

    @JvmField
    var interstitialManager: AdStateListener? = null

    /** The banner and native managers and the app-open settings, once the ad config is read. */
    @JvmField
    var bannerManager: AdSlotManager? = null

    @JvmField
    var nativeAdManager: AdSlotManager? = null

    @JvmField
    var appOpenManager: Any? = null

    /**
     * A forward (kind 1) or back (kind 2) move of a screen, which shows an interstitial once one is
     * due; before the interstitial manager is built it does nothing.
     */
    @JvmStatic
    fun record(activity: Activity, kind: Int) {
        // Null until the interstitial manager is built, so early moves are not counted.
        interstitialManager?.record(activity, kind)
    }

    /**
     * Loads a banner into [container] through the banner manager; before the ad config is read
     * there is none, so the slot reports that it has no ad and its listener hides it.
     */
    @JvmStatic
    fun loadBanner(container: LinearLayout, listener: AdErrorListener) {
        // With no banner manager, the slot fails at once, so its listener hides it instead of
        // waiting.
        bannerManager?.load(container, listener) ?: listener.onAdFailed()
    }

    /**
     * Runs [action] once [view] has been laid out.
     */
    @JvmStatic
    fun waitForLayout(view: View, action: Runnable) {
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed before running, so action runs once and not on every later layout pass.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                action.run()
            }
        })
    }
}
