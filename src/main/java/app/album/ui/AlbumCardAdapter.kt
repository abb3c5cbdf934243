/*
 * Binds album rows for a RecyclerView and holds the selection and action-mode state that
 * AlbumSelectionCallback and the click listeners work on. Each bind fills the name, the item count
 * (with the size when the preference asks for it), the check mark and the thumbnail, then attaches
 * a tap listener and, unless selection is disabled, a long-press one. setAlbumSelected changes the
 * hash set, redraws the row, refreshes the count text and finishes the action mode once the set is
 * empty. View holders are built by checking each required child by hand before binding, and
 * thumbnails are cleared from Glide when a holder is recycled.
 */
package app.album.ui

import android.content.Context
import android.graphics.drawable.PictureDrawable
import android.view.ActionMode
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.gallery.album.AnalyticsConfig
import app.media.dao.AlbumModel
import app.photofilter.ui.FilterClickListener
import app.svg.SvgLayerListener
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.alrivan.myView.AlbumSquareCardView
import com.alrivan.myView.AlbumSquareImageView
import com.alrivan.R
import com.alrivan.ui.activity.BaseActivity
import app.binding.ItemAlbumBinding
import java.util.LinkedHashSet

/**
 * Album rows whose card is rounded (the thumbnail itself is not); its selection mode only shows
 * the count.
 * Selection is tracked by path hash codes, not positions. With selectionDisabled, no long-press
 * listener is ever set.
 */
class AlbumCardAdapter(
    val activity: BaseActivity,
    var albums: ArrayList<AlbumModel>,
    val albumClickListener: AlbumClickListener,
    val selectionDisabled: Boolean
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Computed once from the list given at construction; reassigning albums does not update it.
     */
    var albumListHash: Int = albums.hashCode()
    var selectionActive = false
    /**
     * Hash codes of album paths, kept in insertion order. They are turned back into albums through
     * findAlbumByHash.
     */
    val selectedHashes = LinkedHashSet<Int>()
    var actionMode: ActionMode? = null
    var countView: TextView? = null
    val actionModeCallback = AlbumSelectionCallback(this)

    init {
        ConstraintSet()
    }

    /**
     * Scans the list in order and returns the first album whose path hash equals hash, or null if
     * none does. Two paths with the same hash code resolve to the earlier album.
     */
    fun findAlbumByHash(hash: Int): AlbumModel? {
        return albums.find { album ->
            album.path.hashCode() == hash
        }
    }

    fun setAlbumSelected(position: Int, selected: Boolean) {
        val album = albums.getOrNull(position) ?: return
        val hash = album.path.hashCode()
        // A request that would not change the set returns early, so there is no redraw, no count
        // update and no finish. An out-of-range position was already ignored above.
        if (selected && selectedHashes.contains(hash)) return
        if (!selected && !selectedHashes.contains(hash)) return

        if (selected) selectedHashes.add(hash) else selectedHashes.remove(hash)

        notifyItemChanged(position)
        updateCountText()
        // Deselecting the last album ends the action mode, while selecting never starts one here.
        if (selectedHashes.isEmpty()) actionMode?.finish()
    }

    fun updateCountText() {
        val total = albums.size
        // Clamped so a stale set never shows more than the total: five stored hashes over three
        // albums reads 3 / 3.
        val selCount = selectedHashes.size.coerceAtMost(total)
        val newText = "$selCount / $total"

        // Only a changed text invalidates the mode, which makes it prepare its menu again.
        if (countView?.text != newText) {
            countView?.text = newText
            actionMode?.invalidate()
        }
    }

    override fun getItemCount(): Int = albums.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.setIsRecyclable(true)
        val album = albums.getOrNull(position) ?: return
        val albumViewHolder = holder as AlbumCardViewHolder
        val binding = albumViewHolder.binding
        binding.name.isSelected = true
        val nameView = binding.name
        nameView.text = album.name
        // A count of 12 gives "12 items", with the formatted size added when Album_Size_Show is
        // true; the preference is read on every bind.
        val text: String = album.count.toString() + " items"
        val itemCountView = binding.count
        if (activity.applicationContext.getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE)
                .getBoolean("Album_Size_Show", false)
        ) {
            itemCountView.text =
                "$text (" + AnalyticsConfig.formatSize(album.size) + ')'
        } else {
            itemCountView.text = text
        }

        // Checked against the path hash, so the check mark follows the album rather than the row
        // position.
        val isSelected = selectedHashes.contains(album.path.hashCode())
        val checkIcon = binding.check
        if (isSelected) {
            checkIcon.visibility = View.VISIBLE
        } else {
            checkIcon.visibility = View.GONE
        }


        val dimension = activity.resources.getDimension(R.dimen.album_card_radius)
        binding.card.setRadius(dimension)
        val thumbView = binding.thumb
        val mediaThumbPath: String = album.thumb
        val centerCrop = activity.applicationContext
            .getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE)
            .getBoolean("Center_Crop_Thumb", true)
        // There are three load paths by media type. Type 4 loads a plain bitmap without
        // cross-fade, type 8 loads a PictureDrawable through SvgLayerListener, and any other type
        // loads a drawable with low priority and automatic disk caching.
        val type: Int = AnalyticsConfig.getMediaType(mediaThumbPath)
        val diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.AUTOMATIC
        val priority: Priority = Priority.LOW
        if (type != 4) {
            if (type != 8) {
                // Signing each request with the thumb path ties Glide's cache entries to that
                // path.
                val options: RequestOptions = RequestOptions().signature(ObjectKey(mediaThumbPath))
                    .skipMemoryCache(false).priority(priority).diskCacheStrategy(diskCacheStrategy)
                if (centerCrop) {
                    options.centerCrop()
                } else {
                    options.fitCenter()
                }
                Glide.with(activity.applicationContext).load(mediaThumbPath).apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade()).into(thumbView)

            } else {
                val options: RequestOptions = RequestOptions().signature(ObjectKey(mediaThumbPath))
                if (centerCrop) {
                    options.centerCrop()
                } else {
                    options.fitCenter()
                }
                Glide.with(activity.applicationContext).`as`(PictureDrawable::class.java)
                    .listener(SvgLayerListener()).load(mediaThumbPath).apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade()).into(thumbView)

            }
        } else {
            val options: RequestOptions = RequestOptions().signature(ObjectKey(mediaThumbPath))
                .skipMemoryCache(false).priority(priority).diskCacheStrategy(diskCacheStrategy)
            if (centerCrop) {
                options.centerCrop()
            } else {
                options.fitCenter()
            }
            val request =
                Glide.with(activity.applicationContext).asBitmap().load(mediaThumbPath).apply(options)
            request.into(thumbView)

        }


        // The listener captures the bound position, so rows must be rebound after the list changes
        // for that position to stay correct.
        val clickListener = FilterClickListener(this, position, album, 1)
        val itemLayout: View = binding.root
        itemLayout.setOnClickListener(clickListener)


        if (!selectionDisabled) itemLayout.setOnLongClickListener(
            AlbumLongClickListener(
                this, position, 0
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = activity.layoutInflater.inflate(R.layout.item_album, parent, false)
        // missingId holds the ID being looked up, so when a child is absent the exception names
        // the first missing one. For example, a layout lacking album_check reports that ID.
        var missingId = R.id.album_card
        val card: AlbumSquareCardView? = ViewBindings.findChildViewById(view, R.id.album_card)
        if (card != null) {
            missingId = R.id.album_check
            val checkIcon: ImageView? = ViewBindings.findChildViewById(view, R.id.album_check)
            if (checkIcon != null) {
                missingId = R.id.album_count
                val itemCountView: TextView? = ViewBindings.findChildViewById(view, R.id.album_count)
                if (itemCountView != null) {
                    missingId = R.id.album_thumb
                    val thumbView: AlbumSquareImageView? = ViewBindings.findChildViewById(view, R.id.album_thumb)
                    if (thumbView != null) {
                        // The root must be a LinearLayout; any other root throws
                        // ClassCastException here.
                        val layout = view as LinearLayout
                        val nameView: TextView? = ViewBindings.findChildViewById(view, R.id.album_name)
                        if (nameView != null) {
                            val binding = ItemAlbumBinding.bind(layout)
                            val albumViewHolder = AlbumCardViewHolder(layout)
                            albumViewHolder.binding = binding
                            return albumViewHolder
                        }
                        missingId = R.id.album_name
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (!activity.isDestroyed || !activity.isFinishing) {
            // Clearing the thumb cancels a pending load, so a reused row does not later receive
            // the previous album's image.
            Glide.with(activity.applicationContext)
                .clear((holder as AlbumCardViewHolder).binding.thumb)
        }
    }

}
