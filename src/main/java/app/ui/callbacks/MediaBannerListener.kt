/*
 * Records banner errors for the media screen: code 2 for a failed request, code 4 for a failed ad.
 * Only a failed ad hides the ad container.
 */
package app.ui.callbacks

import android.view.View
import adevents.AdErrorListener
import com.alrivan.ui.activity.MediaActivity
import tracking.ErrorTracker

    class MediaBannerListener(val activity: MediaActivity) : AdErrorListener {
        override fun onRequestFailed() {
            ErrorTracker.record(2, "bannerErrors")
        }

        override fun onAdFailed() {
            ErrorTracker.record(4, "bannerErrors")
            activity.binding.adContainer.visibility = View.GONE
        }
    }
