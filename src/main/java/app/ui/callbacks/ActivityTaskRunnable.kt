package app.ui.callbacks

import android.annotation.SuppressLint
import app.photofilter.ui.ThumbnailListFragment
import com.alrivan.ui.activity.CopyActivity

/**
 * UI-thread step after a background load: kind 1 shows the copy screen's loaded albums, kind 8
 * shows the filter thumbnails just built for the strip (DispatchRunnable kind 22).
 */
class ActivityTaskRunnable(private val target: Any, private val kind: Int) : Runnable {
    @SuppressLint("NotifyDataSetChanged")
    override fun run() {
        // Any kind but 8 is taken as the copy screen; the cast throws for any other target.
        when (kind) {
            // With a null adapter nothing redraws.
            8 -> (target as ThumbnailListFragment).adapter?.notifyDataSetChanged()
            else -> (target as CopyActivity).showAlbums()
        }
    }
}
