/*
 * Media-screen runnable whose kind picks the work. Kind 0 shows or hides the banner area and may
 * load a banner. Any other kind reposts the shared media list to the UI thread through a
 * TaskRunnable.
 */
package app.ui.callbacks

import android.view.View
import com.alrivan.ui.activity.BaseActivity
import com.alrivan.ui.activity.MediaActivity
import ads.ActivityCounter
import app.dispatch.TaskRunnable

class MediaUiTask : Runnable {
    val activity: MediaActivity
    val kind: Int

    constructor(activity: MediaActivity, kind: Int) {
        this.activity = activity
        this.kind = kind
    }

    override fun run() {
        when (kind) {
            0 -> {
                // When offline or with ads disabled, the container is hidden and nothing loads,
                // whatever pendingShow says.
                if (!helpers.AppHelpers.isOnline(activity) || !ActivityCounter.adsEnabled) {
                    activity.binding.adContainer.visibility = View.GONE
                } else if (activity.pendingShow && activity.ready) {
                    activity.pendingShow = false
                    val orientation = activity.resources.configuration.orientation
                    // In landscape the container stays hidden, but the banner is still loaded into
                    // it.
                    if (orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
                        activity.binding.adContainer.visibility = View.GONE
                    } else {
                        activity.binding.adContainer.visibility = View.VISIBLE
                    }

                    ActivityCounter.loadBanner(activity.binding.adContainer, MediaBannerListener(activity))
                }

            }
            else -> {
                // sharedList is read when the task runs, so it holds whatever MediaListCallback
                // stored last.
                val items = BaseActivity.sharedList
                activity.runOnUiThread(TaskRunnable(3, items, activity))
            }
        }
    }
}
