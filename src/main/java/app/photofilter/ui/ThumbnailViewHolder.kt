/*
 * Holds one filter thumbnail row's view and its binding for a RecyclerView.
 */
package app.photofilter.ui

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import slideshow.FilterThumbnailItemBinding

class ThumbnailViewHolder(root: LinearLayout) : RecyclerView.ViewHolder(root) {
    /**
     * Assigned after construction; reading it before it is set throws.
     */
    lateinit var binding: FilterThumbnailItemBinding
}
