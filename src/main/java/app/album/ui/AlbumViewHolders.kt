package app.album.ui

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.crashreport2.AlbumItemBinding

/** Row holder of [AlbumCardAdapter]; its binding is set after the row is bound. */
class AlbumCardViewHolder(view: LinearLayout) : RecyclerView.ViewHolder(view) {
    lateinit var binding: AlbumItemBinding
}

/** Row holder of [AlbumGridAdapter]. */
class AlbumGridViewHolder(val binding: AlbumItemBinding) : RecyclerView.ViewHolder(binding.root)
