package app.album.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.media.dao.AlbumModel
import ads.ActivityCounter

/**
 * Tap on an album row: in selection mode it toggles the row, otherwise it opens the album and
 * counts the action. Kind 1 serves [AlbumAdapter], any other kind [AlbumAdapter2]. (The album
 * branches of the R8-merged photofilter FilterClickListener, split off so the album grid does
 * not hang on the photo filter screen.)
 */
class AlbumRowClickListener(
    val owner: RecyclerView.Adapter<*>,
    val position: Int,
    val data: AlbumModel,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 1) {
            val adapter = owner as AlbumAdapter
            if (adapter.selectionActive) {
                val currentlySelected = adapter.selectedHashes.contains(adapter.albums.getOrNull(position)?.path?.hashCode())
                adapter.setAlbumSelected(position, !currentlySelected)
            } else {
                adapter.albumClickListener.onAlbumClick(data)
                ActivityCounter.count++
            }
        } else {
            val adapter = owner as AlbumAdapter2
            if (adapter.selectionMode) {
                val currentlySelected = adapter.selectedIds.contains(adapter.albumList.getOrNull(position)?.path?.hashCode())
                adapter.setItemSelected(position, !currentlySelected)
            } else {
                adapter.albumClickListener.onAlbumClick(data)
                ActivityCounter.count++
            }
        }
    }
}
