/*
 * Reports ad errors to the error tracker and hides the container the ad would have filled. Kind 0
 * means the banner; any other value means the native ad.
 */
package app.ui.callbacks

import android.view.View
import adevents.AdErrorListener
import nativeads.AdLoadListener
import com.alrivan.ui.activity.AlbumActivity
import tracking.ErrorTracker
import views.hide

class AlbumBannerListener(
    val activity: AlbumActivity,
    val kind: Int
) : AdErrorListener, AdLoadListener {

    /**
     * A failed request only records code 2; nothing is hidden.
     */
    override fun onRequestFailed() {
        ErrorTracker.record(2, "bannerErrors")
    }

    override fun onAdFailed() {
        when (kind) {
            0 -> {
                ErrorTracker.record(4, "bannerErrors")
                activity.albumBinding().bannerContainer.hide()
            }
            else -> {
                ErrorTracker.record(4, "nativeErrors")
                // adBinding is asserted non-null, so a non-zero kind must only be used once the ad
                // binding exists.
                activity.adBinding!!.nativeContainer.visibility = View.GONE
            }
        }
    }
}
