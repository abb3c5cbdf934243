package app.album.ui

import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.MediaGridVideoBinding
import app.binding.MediaGridImageBinding
import app.binding.MediaHeaderBinding

/** MediaAdapter2's video cell (view type 2). */
class ImageViewHolder(view: RelativeLayout) : RecyclerView.ViewHolder(view) {
    lateinit var binding: MediaGridVideoBinding
}

/** MediaAdapter2's image cell (view type 1). */
class VideoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var binding: MediaGridImageBinding
}

/** MediaAdapter2's date header row (view type 0). */
class HeaderViewHolder(val binding: MediaHeaderBinding) : RecyclerView.ViewHolder(binding.root)

/** The bin grid's video cell (MediaAdapter view type 2). */
class MediaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var binding: MediaGridVideoBinding
}

/** The bin grid's image cell (MediaAdapter view type 1). */
class ThumbViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var binding: MediaGridImageBinding
}
