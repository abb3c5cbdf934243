/*
 * Handles taps for three lists, picked by kind: 0 for filter thumbnails, 1 for AlbumCardAdapter
 * cards and any other value for AlbumGridAdapter cells. A thumbnail tap resets the adjustment
 * sliders and stored values on PhotoFilterActivity, restarts filteredImage from originalImage,
 * previews the chosen filter, refreshes resultImage and moves the adapter's highlight. An album
 * tap toggles selection while a selection mode is on. Otherwise it passes the album to the
 * adapter's click listener and increments ActivityCounter.count.
 */
package app.photofilter.ui

import android.graphics.Bitmap
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.album.ui.AlbumCardAdapter
import app.album.ui.AlbumGridAdapter
import app.media.dao.AlbumModel
import com.alrivan.editor.PhotoFilterActivity
import com.zomato.photofilters.utils.ThumbnailItem
import ads.ActivityCounter

class FilterClickListener : View.OnClickListener {
    val owner: RecyclerView.Adapter<*>
    val position: Int
    /**
     * Holds a ThumbnailItem when kind is 0 and an AlbumModel otherwise; onClick casts it to match.
     */
    val data: Any
    val kind: Int

    /**
     * kind must match the owner's type, 1 for AlbumCardAdapter and another non-zero value for
     * AlbumGridAdapter, because onClick casts owner by kind alone.
     */
    constructor(owner: RecyclerView.Adapter<*>, position: Int, data: AlbumModel, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.position = position
        this.data = data
    }

    /**
     * Always sets kind to 0, the thumbnail branch.
     */
    constructor(owner: ThumbnailAdapter, data: ThumbnailItem, position: Int) {
        this.kind = 0
        this.owner = owner
        this.data = data
        this.position = position
    }

    override fun onClick(v: View?) {
        when(kind){
            0->{
                val adapter = owner as ThumbnailAdapter
                val item = data as ThumbnailItem
                val selectedFilter = item.filter // Get its filter
                // Assumes the adapter's listener is a ThumbnailListFragment; a null host skips the
                // image work but still moves the highlight.
                val listenerHost = (adapter.listener as ThumbnailListFragment).host
                if (listenerHost != null) {
                    val host = listenerHost as PhotoFilterActivity
                    // reset brightness/contrast/saturation back to default
                    host.adjustFragment?.let { fragment ->
                        fragment.binding.brightnessBar.progress = 100
                        fragment.binding.contrastBar.progress = 0
                        fragment.binding.saturationBar.progress = 10
                    }
                    // Each changed bar above calls AdjustFragment.onProgressChanged, which already
                    // stores 0, 1.0 and 1.0 for these defaults. Setting them here also covers the
                    // case where no AdjustFragment exists or a bar was already at its default.
                    host.brightness = 0
                    host.saturation = 1f
                    host.contrast = 1f
                    // Starting again from originalImage drops any earlier filter, so picks never
                    // pile up.
                    host.filteredImage = host.originalImage.copy(Bitmap.Config.ARGB_8888, true)

                    selectedFilter?.let {
                        host.binding!!.imageView.setImageBitmap(it.processFilter(host.filteredImage))
                    }

                    // The screen hands back resultImage, so it is refreshed after a filter is
                    // picked.
                    host.resultImage = host.filteredImage.copy(Bitmap.Config.ARGB_8888, true)
                }

                // Rebinding every row lets the old label lose the highlight colour and the new one
                // gain it.
                adapter.selectedPosition = position // keep track of selection
                adapter.notifyDataSetChanged() // refresh the list
            }
            1->{
                val adapter = owner as AlbumCardAdapter
                val album = data as AlbumModel
                if (adapter.selectionActive) {
                    // Selection is keyed by the hash code of the path of the album at this
                    // position, and the tap flips that state.
                    val currentlySelected = adapter.selectedHashes.contains(adapter.albums.getOrNull(position)?.path?.hashCode())
                    adapter.setAlbumSelected(position, !currentlySelected)
                } else {
                    adapter.albumClickListener.onAlbumClick(album)
                    ActivityCounter.count++
                }
            }
            else->{
                val adapter = owner as AlbumGridAdapter
                val album = data as AlbumModel
                if (adapter.selectionMode) {
                    // Same toggle as the card branch, using the grid adapter's own selection
                    // fields.
                    val currentlySelected = adapter.selectedIds.contains(adapter.albumList.getOrNull(position)?.path?.hashCode())
                    adapter.setItemSelected(position, !currentlySelected)
                } else {
                    adapter.albumClickListener.onAlbumClick(album)
                    ActivityCounter.count++
                }
            }
        }
    }
}
