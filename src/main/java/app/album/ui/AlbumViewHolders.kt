package app.album.ui

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemAlbumBinding

/** Row holder of [AlbumCardAdapter]; its binding is set after the row is bound. */
class AlbumCardViewHolder(view: LinearLayout) : RecyclerView.ViewHolder(view) {
    /**
     * Assigned in onCreateViewHolder; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ItemAlbumBinding
}

/** Row holder of [AlbumGridAdapter]. */
class AlbumGridViewHolder(val binding: ItemAlbumBinding) : RecyclerView.ViewHolder(binding.root)
