package callbacks

import com.alrivan.myView.MediaGridManager
import com.alrivan.ui.activity.MediaActivity

/** Pinch zoom on the media grid: zooming in shows fewer, larger cells (2 to 6 a row). */
class MediaZoomListener(val activity: MediaActivity) {
    fun zoomIn() = setSpanCount(-1)

    fun zoomOut() = setSpanCount(1)

    private fun setSpanCount(change: Int) {
        val manager = activity.binding.recyclerView.layoutManager as? MediaGridManager ?: return
        // Kept within 2 to 6, so a pinch at either end changes nothing: 6 plus 1 stays 6.
        manager.spanCount = (manager.spanCount + change).coerceIn(2, 6)
        activity.mediaAdapter()?.notifyItemRangeChanged(0, activity.mediaAdapter()!!.itemCount)
    }
}
