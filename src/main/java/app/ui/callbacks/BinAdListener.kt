package app.ui.callbacks

import app.media.dao.MediaModel
import adevents.AdErrorListener
import com.alrivan.ui.activity.BinActivity
import tracking.ErrorTracker
import android.view.View

/**
 * Banner callbacks of the bin screen, plus selection toggling of its items.
 */
class BinAdListener(
    val activity: BinActivity
) : AdErrorListener {
    override fun onRequestFailed() {
        ErrorTracker.record(2, "bannerErrors")
    }

    override fun onAdFailed() {
        ErrorTracker.record(4, "bannerErrors")
        activity.binding.adContainer.setVisibility(View.GONE)
    }

    // selected items are keyed by the hash of their path
    fun toggleItemSelection(position: Int, media: MediaModel) {
        val pathHash = media.path.hashCode()
        // selectedMedia is read through the class, not the activity instance, so every BinActivity
        // shares it.
        val selectedMedia = BinActivity.selectedMedia
        // Two paths with equal hash codes share one entry, so selecting one can deselect the
        // other.
        if (selectedMedia.containsKey(pathHash)) {
            selectedMedia.remove(pathHash)
        } else {
            selectedMedia.put(pathHash, media)
        }
        val binAdapter = activity.getListAdapter()
        // This is skipped while no adapter is attached.
        binAdapter?.notifyItemChanged(position)
    }
}
