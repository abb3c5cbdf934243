/*
 * Shows filter thumbnails in a RecyclerView, each row an image plus the filter's name. Rows are
 * inflated from filter_thumbnail_item. Binding attaches a FilterClickListener that carries the
 * row's item and position, and that listener later writes selectedPosition and refreshes the list.
 * The label at selectedPosition is coloured app_color and all others white.
 */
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

class ThumbnailAdapter(
    activity: FragmentActivity,
    thumbnailItemList: ArrayList<ThumbnailItem>,
    val listener: ThumbnailListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val context: Context = activity
    /**
     * Points at the very list passed in, so entries added to that list appear here after a notify
     * call.
     */
    var items: List<ThumbnailItem> = thumbnailItemList
    /**
     * Starts at 0, so the first filter is highlighted before any tap.
     */
    var selectedPosition: Int = 0 // keep track of selected position

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.filter_thumbnail_item, parent, false)
        // missingId moves forward before each lookup, so the exception names the first view not
        // found.
        var missingId = R.id.thumbnail_label
        val label = ViewBindings.findChildViewById<TextView>(view, R.id.thumbnail_label)
        if (label != null) {
            missingId = R.id.thumbnail_image
            val image = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.thumbnail_image)
            if (image != null) {
                val root = view as LinearLayout
                val binding = FilterThumbnailItemBinding(root, label, image, 4)
                val holder = ThumbnailViewHolder(root)
                holder.binding = binding
                return holder
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ThumbnailViewHolder).setIsRecyclable(true)
        // The click listener captures this position at bind time, so a row must be rebound
        // whenever the list changes for that position to stay correct.
        val item = items[position]

        holder.binding.image.setImageBitmap(item.image)

        holder.binding.image.setOnClickListener(FilterClickListener(this@ThumbnailAdapter, item, position))

        val filterName = item.filterName
        val label = holder.binding.label
        label.text = filterName

        // highlight selected filter text
        if (selectedPosition == position) {
            // Both branches set a colour because a recycled holder would otherwise keep its
            // previous row's highlight.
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
