package ads

import adevents.AdErrorListener
import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.google.android.gms.internal.ads.k8_2
import interstitial.AdStateListener

/**
 * The ad state shared by every screen: the actions counted since the last interstitial, whether
 * one is showing, whether ads are on, and the interstitial manager. The screens count actions under
 * several names (count, openCount, clickCount) and call [record] (also onActivityOpened) when they
 * move forward (1) or back (2), which shows an interstitial once it is due.
 */
object ActivityCounter {
    @JvmField
    var countSinceLastAd = 0

    @JvmField
    var isShowingAd = false

    @JvmField
    var adsEnabled = true

    @JvmField
    var isAdsTestMode = false

    @JvmField
    var testDeviceIds: List<String> = emptyList()

    @JvmField
    var main_ctx: Activity? = null

    @JvmField
    var interstitialManager: AdStateListener? = null

    /** The banner and native managers (k8_2) and the app-open settings, once the ad config is read. */
    @JvmField
    var bannerBuilder: k8_2? = null

    @JvmField
    var nativeadmanager: k8_2? = null

    @JvmField
    var appOpenManager: Any? = null

    var count: Int
        get() = countSinceLastAd
        set(value) {
            countSinceLastAd = value
        }

    var openCount: Int
        get() = countSinceLastAd
        set(value) {
            countSinceLastAd = value
        }

    var clickCount: Int
        get() = countSinceLastAd
        set(value) {
            countSinceLastAd = value
        }

    val isActive: Boolean
        get() = adsEnabled

    val isEnabled: Boolean
        get() = adsEnabled

    val enabled: Boolean
        get() = adsEnabled

    var isLoadAds: Boolean
        get() = adsEnabled
        set(value) {
            adsEnabled = value
        }

    var testDevicesList: List<String>
        get() = testDeviceIds
        set(value) {
            testDeviceIds = value
        }

    /**
     * A forward (kind 1) or back (kind 2) move of a screen, which shows an interstitial once one is
     * due; before the interstitial manager is built it does nothing.
     */
    @JvmStatic
    fun record(activity: Activity, kind: Int) {
        interstitialManager?.record(activity, kind)
    }

    @JvmStatic
    fun onActivityOpened(activity: Activity, kind: Int) = record(activity, kind)

    /**
     * Loads a banner into [container] through the banner manager; before the ad config is read
     * there is none, so the slot reports that it has no ad and its listener hides it.
     */
    @JvmStatic
    fun loadBanner(container: LinearLayout, listener: AdErrorListener) {
        bannerBuilder?.load(container, listener) ?: listener.onAdFailed()
    }

    /**
     * Runs [action] once [view] has been laid out.
     */
    @JvmStatic
    fun waitForLayout(view: View, action: Runnable) {
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                action.run()
            }
        })
    }
}
