package banner

import android.app.Activity

/** One banner unit of the banner manager: its unit, colours and load/show state. */
class BannerAdHolder {
    @JvmField var bgColor: String? = null
    @JvmField var txtColor: String? = null
    @JvmField var txt2Color: String? = null
    @JvmField var btnColor: String? = null
    @JvmField var btnTxtColor: String? = null
    @JvmField var isLoaded = false
    @JvmField var loadAttempts = 0
    @JvmField var isShown = false
    /**
     * Holding the Activity keeps it in memory for as long as this holder lives.
     */
    @JvmField var activity: Activity? = null
    @JvmField var unit: BannerUnit? = null
}
