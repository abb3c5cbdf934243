package app.album.ui

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemAlbumBinding

/** Row holder of [AlbumAdapter]; its binding is set after the row is bound. */
class AlbumViewHolder(view: LinearLayout) : RecyclerView.ViewHolder(view) {
    lateinit var binding: ItemAlbumBinding
}

/** Row holder of [AlbumAdapter2]. */
class AlbumViewHolder2(val binding: ItemAlbumBinding) : RecyclerView.ViewHolder(binding.root)
