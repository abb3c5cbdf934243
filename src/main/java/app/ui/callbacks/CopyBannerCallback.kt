package app.ui.callbacks

import android.view.View
import banner.BannerAdListener
import com.alrivan.ui.activity.CopyActivity
import logging.EventLogger

class CopyBannerCallback(private val activity: CopyActivity) : BannerAdListener {
    override fun onFailedToLoad() {
        EventLogger.log(2, "bannerErrors")
    }

    /**
     * Hides the banner layout once an ad loads; on failure the layout is left as is.
     */
    override fun onAdLoaded() {
        EventLogger.log(4, "bannerErrors")
        activity.binding.bannerLayout.visibility =
            View.GONE
    }
}
