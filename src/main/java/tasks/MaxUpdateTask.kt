package tasks

import android.view.View
import app.gallery.VideoPlayerFragment

/** UI step; kind 10: once the video page's views are ready, shows its time texts and seek bar (their range was just set). */
class MaxUpdateTask(private val owner: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            10 -> with(owner as VideoPlayerFragment) {
                // Without ready views, the texts and the seek bar keep their current visibility.
                if (isViewReady) {
                    binding.progressText.visibility = View.VISIBLE
                    binding.durationText.visibility = View.VISIBLE
                    binding.seekBar.visibility = View.VISIBLE
                }
            }
        }
    }
}
