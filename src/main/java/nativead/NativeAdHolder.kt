package nativead

import android.app.Activity
import com.google.android.gms.ads.nativead.NativeAd

/**
 * One native ad unit of the native manager: its unit, the colours its ad view is drawn in, its load
 * state and the AdMob native ad it holds; [refresh] takes a newly held ad as loaded.
 */
class NativeAdHolder {
    @JvmField var bgColor: String? = null
    @JvmField var txtColor: String? = null
    @JvmField var txt2Color: String? = null
    @JvmField var btnColor: String? = null
    @JvmField var btnTxtColor: String? = null
    @JvmField var isLoaded = false
    @JvmField var loadAttempts = 0
    @JvmField var activity: Activity? = null
    @JvmField var unit: NativeUnit? = null
    @JvmField var nativeAd: NativeAd? = null

    fun refresh() {
        // isLoaded follows nativeAd alone: call this after setting or clearing nativeAd, or the
        // flag goes stale.
        isLoaded = nativeAd != null
    }
}
