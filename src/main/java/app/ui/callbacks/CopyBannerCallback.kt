package app.ui.callbacks

import android.view.View
import adevents.AdErrorListener
import com.alrivan.ui.activity.CopyActivity
import tracking.ErrorTracker

class CopyBannerCallback(private val activity: CopyActivity) : AdErrorListener {
    override fun onRequestFailed() {
        ErrorTracker.record(2, "bannerErrors")
    }

    /**
     * Hides the banner layout once the slot is left without an ad.
     */
    override fun onAdFailed() {
        ErrorTracker.record(4, "bannerErrors")
        activity.binding.bannerLayout.visibility =
            View.GONE
    }
}
