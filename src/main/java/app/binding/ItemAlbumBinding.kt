/*
 * Binds the album row layout to typed views. inflate makes the row without attaching it, then bind
 * looks up each required child by id and throws, naming the missing id's resource, if one is
 * absent.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.alrivan.R
import com.alrivan.myView.AlbumSquareCardView
import com.alrivan.myView.AlbumSquareImageView

/** View binding of an album grid row (layout item_album). */
class ItemAlbumBinding private constructor(
    private val rootView: LinearLayout,
    val card: AlbumSquareCardView,
    val check: ImageView,
    val count: TextView,
    val thumb: AlbumSquareImageView,
    val name: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemAlbumBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemAlbumBinding {
            // Inflates with attachToParent false and adds the root by hand afterwards, so bind
            // always receives the row itself and never the parent.
            val root = inflater.inflate(R.layout.item_album, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ItemAlbumBinding {
            // id always holds the id being looked up, so when a lookup fails and return@run leaves
            // the block, the exception below names exactly that view.
            var id = R.id.album_card
            run {
                val card = ViewBindings.findChildViewById<AlbumSquareCardView>(rootView, id) ?: return@run
                id = R.id.album_check
                val check = ViewBindings.findChildViewById<ImageView>(rootView, id) ?: return@run
                id = R.id.album_count
                val count = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
                id = R.id.album_thumb
                val thumb = ViewBindings.findChildViewById<AlbumSquareImageView>(rootView, id) ?: return@run
                id = R.id.album_name
                val name = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
                // Reached only when all five views are found; a root that is not a LinearLayout
                // fails this cast.
                return ItemAlbumBinding(rootView as LinearLayout, card, check, count, thumb, name)
            }
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
    }
}
