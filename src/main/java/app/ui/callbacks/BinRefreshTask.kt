package app.ui.callbacks

import ads.ActivityCounter
import android.widget.LinearLayout
import app.dispatch.TaskRunnable
import com.alrivan.ui.activity.BinActivity
import android.content.res.Configuration
import android.view.View

/**
 * UI tasks of the bin screen; [kind] selects which one.
 */
class BinRefreshTask(
    val activity: BinActivity,
    val kind: Int
) : Runnable {
    override fun run() { when (kind) {
        0 -> { // shows the banner when it is pending and ready, hides it otherwise
            // When this check fails, the banner is hidden but adPending stays set.
            if (!helpers.AppHelpers.isOnline(activity)) {
                activity.binding.adContainer.setVisibility(View.GONE)
            } else if (activity.adPending && activity.adReady) {
                // This is cleared before loading so that a later run does not load a second
                // banner.
                activity.adPending = false
                // In landscape the container is hidden, but the banner is still loaded.
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    activity.binding.adContainer.setVisibility(View.GONE)
                } else {
                    activity.binding.adContainer.setVisibility(View.VISIBLE)
                }
                val binAdListener = BinAdListener(activity)
                ActivityCounter.loadBanner(activity.binding.adContainer as LinearLayout, binAdListener)
            }
        }
        else -> {
            val mediaItems = activity.mediaItems
            // When this runs through runOnUiThread it is already on the UI thread, so the task
            // runs at once rather than being queued.
            activity.runOnUiThread(TaskRunnable(2, mediaItems, activity))
        }
    } }
}
