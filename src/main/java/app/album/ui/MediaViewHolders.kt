package app.album.ui

import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.MediaGridVideoBinding
import app.binding.MediaGridImageBinding
import app.binding.MediaHeaderBinding

/** MediaGridAdapter's video cell (view type 2). */
class MediaGridVideoViewHolder(view: RelativeLayout) : RecyclerView.ViewHolder(view) {
    /**
     * Set by onCreateViewHolder right after construction. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: MediaGridVideoBinding
}

/** MediaGridAdapter's image cell (view type 1). */
class MediaGridImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var binding: MediaGridImageBinding
}

/** MediaGridAdapter's date header row (view type 0). */
class MediaGridHeaderViewHolder(val binding: MediaHeaderBinding) : RecyclerView.ViewHolder(binding.root)

/** The bin grid's video cell (BinMediaAdapter view type 2). */
class BinVideoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Same rule as the media grid holders: assign before the first bind.
     */
    lateinit var binding: MediaGridVideoBinding
}

/** The bin grid's image cell (BinMediaAdapter view type 1). */
class BinImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Must be assigned before the first bind.
     */
    lateinit var binding: MediaGridImageBinding
}
