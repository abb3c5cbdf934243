package app.ui.callbacks

import ads.ActivityCounter
import android.widget.LinearLayout
import app.dispatch.TaskRunnable
import com.alrivan.ui.activity.BinActivity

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
                activity.binding.adContainer.setVisibility(8)
            } else if (activity.adPending && activity.adReady) {
                // This is cleared before loading so that a later run does not load a second
                // banner.
                activity.adPending = false
                val activity2 = activity
                // In landscape (orientation 2) the container is hidden, but the banner is still
                // loaded.
                if (activity2.getResources().getConfiguration().orientation == 2) {
                    activity2.binding.adContainer.setVisibility(8)
                } else {
                    activity2.binding.adContainer.setVisibility(0)
                }
                val binAdListener = BinAdListener(activity2)
                ActivityCounter.loadBanner(activity2.binding.adContainer as LinearLayout, binAdListener)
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
