package slideshow

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding

/** Binding of layout filter_thumbnail_item (one entry of the filter strip). */
class FilterThumbnailItemBinding(
    private val rootView: LinearLayout,
    val label: TextView,
    val image: AppCompatImageView,
    kind: Int
) : ViewBinding {
    /**
     * kind is only a constructor parameter and is not stored; the root is the item's LinearLayout.
     */
    override fun getRoot(): LinearLayout = rootView
}
