/*
 * Runs one of two slideshow jobs chosen by taskType: 0 sets the action bar title to the current
 * item's file name, and any other value advances a page.
 */
package app.gallery

import app.gallery.album.AnalyticsConfig
import app.media.dao.MediaModel
import com.alrivan.mediaAnim.SlideShowActivity

class SlideShowTitleTask(val activity:SlideShowActivity, val taskType: Int) : Runnable {
    override fun run() {
        when (taskType) {
            0 -> {
                // Skips the title when currentPosition is past the end of the list.
                if (activity.currentPosition < activity.mediaList.size) {
                    val actionBar = activity.supportActionBar
                    if (actionBar != null) {
                        val position = activity.mediaList[activity.currentPosition] as MediaModel
                        actionBar.title = AnalyticsConfig.getFilenameFromPath(position.path)
                    }
                }
            }
            else -> {
                // Both conditions are checked at run time, so a stopped or destroyed slideshow
                // does not advance.
                if (activity.slideshowRunning && !activity.isDestroyed) {
                    activity.goToNextPage()
                }
            }
        }
    }
}
