/*
 * Binds the media grid's video cell to its thumbnail, check mark and duration text, inflating the
 * cell detached and throwing with the resource name of the first missing view.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.alrivan.R

/** View binding of the media grid's video cell (media_grid_video). */
class MediaGridVideoBinding private constructor(
    private val rootView: RelativeLayout,
    @JvmField val imageView: ImageView,
    @JvmField val check: ImageView,
    @JvmField val mediaDuration: TextView
) : ViewBinding {
    /** The bin grid's names (BinMediaAdapter). */
    val checkIcon: ImageView get() = check
    /**
     * Like checkIcon, these aliases return the same views as the fields, so both sets of names
     * work on one cell.
     */
    val durationView: TextView get() = mediaDuration
    val thumbView: ImageView get() = imageView

    override fun getRoot(): RelativeLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): MediaGridVideoBinding = bind(inflater.inflate(R.layout.media_grid_video, parent, false))

        /**
         * Views are looked up in argument order, so the error names the first missing id among
         * image, check and duration.
         */
        @JvmStatic
        fun bind(rootView: View): MediaGridVideoBinding = MediaGridVideoBinding(
            rootView as RelativeLayout,
            rootView.findViewById(R.id.media_video) ?: missing(rootView, R.id.media_video),
            rootView.findViewById(R.id.media_video_check) ?: missing(rootView, R.id.media_video_check),
            rootView.findViewById(R.id.media_video_duration) ?: missing(rootView, R.id.media_video_duration)
        )

        /**
         * Returns Nothing so the throw can stand as the fallback of each elvis.
         */
        private fun missing(root: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
