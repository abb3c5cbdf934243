package app.photofilter.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.alrivan.R
import com.zomato.photofilters.utils.ThumbnailItem
import slideshow.FilterThumbnailItemBinding

/**
 * Horizontal list of filter previews. The item at selectedPosition, the first by default, gets the
 * highlighted label.
 */
class ThumbnailAdapter(
    activity: FragmentActivity,
    thumbnailItemList: ArrayList<ThumbnailItem>,
    val listener: ThumbnailListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val context: Context = activity
    var items: List<ThumbnailItem> = thumbnailItemList
    var selectedPosition: Int = 0 // ✅ keep track of selected position

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558659, parent, false)
        // missingId tracks which child lookup is running, so the exception names the view that is
        // absent.
        var missingId = 2131362184
        val label = ViewBindings.findChildViewById<TextView>(view, 2131362184)
        if (label != null) {
            missingId = 2131362787
            val image = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362787)
            if (image != null) {
                val root = view as LinearLayout
                val binding = FilterThumbnailItemBinding(root, label, image, 4)
                val holder = ThumbnailViewHolder(root)
                holder.binding = binding
                return holder
            }
        }
        // This is reached only when the label or image child is missing from the inflated row.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ThumbnailViewHolder).setIsRecyclable(true)
        // A new click listener is made on every bind, so it carries the item and position this row
        // currently shows.
        val item = items[position]

        (holder.binding.image as AppCompatImageView).setImageBitmap(item.image)

        (holder.binding.image as AppCompatImageView).setOnClickListener(FilterClickListener(this@ThumbnailAdapter, item, position))

        val filterName = item.filterName
        val label = holder.binding.label as TextView
        label.text = filterName

        // ✅ highlight selected filter text
        if (selectedPosition == position) {
            // The colour is set in both branches because recycled rows keep the colour from their
            // last bind.
            label.setTextColor(
                ContextCompat.getColor(context, R.color.app_color) // selected color
            )
        } else {
            label.setTextColor(
                ContextCompat.getColor(context, R.color.white) // default color
            )
        }
    }
}
