package app.ui.callbacks

import android.view.View
import adevents.AdErrorListener as BannerAdListener
import com.alrivan.ui.activity.CopyActivity
import tracking.ErrorTracker as EventLogger

class CopyBannerCallback(private val activity: CopyActivity) : BannerAdListener {
    override fun onRequestFailed() {
        EventLogger.record(2, "bannerErrors")
    }

    /**
     * Hides the banner layout once the slot is left without an ad.
     */
    override fun onAdFailed() {
        EventLogger.record(4, "bannerErrors")
        activity.binding.bannerLayout.visibility =
            View.GONE
    }
}
