/*
 * Binds the media grid's image cell to its two image views, inflating the cell detached from its
 * parent and failing at once when a required child is missing.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import com.alrivan.R

/** View binding of the media grid's image cell (media_grid_image). */
class MediaGridImageBinding private constructor(
    private val rootView: RelativeLayout,
    @JvmField val imageView: ImageView,
    @JvmField val ivCheck: ImageView
) : ViewBinding {
    /** The bin grid's name (BinMediaAdapter). */
    val checkIcon: ImageView get() = ivCheck

    override fun getRoot(): RelativeLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): MediaGridImageBinding = bind(inflater.inflate(R.layout.media_grid_image, parent, false))

        /**
         * Each lookup falls back to missing, which throws, so a built binding never holds a null
         * view; the root must be a RelativeLayout or the cast fails.
         */
        @JvmStatic
        fun bind(rootView: View): MediaGridImageBinding = MediaGridImageBinding(
            rootView as RelativeLayout,
            rootView.findViewById(R.id.media_image) ?: missing(rootView, R.id.media_image),
            rootView.findViewById(R.id.media_image_check) ?: missing(rootView, R.id.media_image_check)
        )

        /**
         * Returns Nothing so it fits as the elvis fallback for any view type.
         */
        private fun missing(root: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
