/*
 * Feeds a RecyclerView grid of MediaModel items, binding each one to a header, image or type-2
 * view holder. It also tracks a multi-select set keyed by the hash of each item's path. Clicks go
 * through MediaGridClickListener and MediaGridLongClickListener objects that hold the adapter, and
 * SelectionActionModeCallback drives the action mode whose title updateSelectionCount keeps
 * current. Thumbnails load through Glide, with options chosen from the path's media type and a
 * center-crop preference. Deleting removes the selected items from the list at once, runs
 * BackgroundTask on a separate thread, and closes the activity when only header items remain.
 */
package app.album.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.PictureDrawable
import android.text.format.DateFormat
import android.view.ActionMode
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.MediaGridImageBinding
import app.binding.MediaHeaderBinding
import app.extensions.gone
import app.extensions.visible
import app.gallery.album.AnalyticsConfig
import app.listener.MediaClickListener
import app.binding.MediaGridVideoBinding
import app.media.dao.MediaModel
import app.svg.SvgLayerListener
import app.tasks.BackgroundTask
import com.alrivan.R
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.integration.webp.WebpBitmapFactory
import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller
import com.bumptech.glide.integration.webp.decoder.WebpDownsampler
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import java.util.Date

/**
 * Items whose isChecked is true are treated as section headers throughout: they get view type 0,
 * countMediaItems leaves them out, and setItemSelected refuses to select them.
 */
class MediaGridAdapter(
    val activity: Activity,
    var mediaList: ArrayList<MediaModel>,
    val clickCallback: MediaClickListener,
    val multiSelect: Boolean,
    val startSelectionOnCreate: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    RecyclerViewFastScroller.OnPopupTextUpdate {
    val layoutInflater = activity.layoutInflater
    val actionModeCallback = SelectionActionModeCallback(this)
    /**
     * Keyed by the path's hashCode, so two items with the same path share one entry, and a
     * selection still matches after the list is replaced as long as the paths are the same.
     */
    val selectedItems = HashMap<Int, MediaModel>()
    var selectionMode = false
    var actionMode: ActionMode? = null
    /**
     * Hash of the list last shown; updateItems skips the refresh when a new list has the same
     * hash.
     */
    var dataHash = mediaList.hashCode()
    /**
     * While this is null, updateSelectionCount changes no text and never invalidates the action
     * mode.
     */
    var selectionCountView: TextView? = null
    init {
        if (startSelectionOnCreate) {
            activity.startActionMode(actionModeCallback)
        }
    }
    // Positions of the selected items in the list, matched by the hash of their path
    val selectedPositions: ArrayList<Int>
        get() {
            // For each selected key, the first list index with a matching path hash is taken; a
            // key whose item is no longer in the list adds nothing.
            val selected = ArrayList<Int>()
            for (key in selectedItems.keys) {
                for ((index, item) in mediaList.withIndex()) {
                    val itemKey = (item as? MediaModel)?.path?.hashCode() ?: continue
                    if (itemKey == key) {
                        selected += index
                        break
                    }
                }
            }

            // Descending order lets deleteSelectedItems report removals from the bottom up, so
            // earlier removals do not shift positions that are still to be reported; selections at
            // 2 and 7 give [7, 2].
            selected.sortWith(reverseOrder())
            return selected
        }
    fun finishActionModeIfEmpty() {
        // When both flags are set, the action mode stays open even after the last item is
        // deselected.
        if (multiSelect && startSelectionOnCreate) return
        actionMode?.finish()
    }
    fun getItemKey(position: Int) = mediaList.getOrNull(position)?.path?.hashCode()
    /**
     * Counts only the non-header items, which is the total shown in the selection title.
     */
    fun countMediaItems() = mediaList.count { !it.isChecked }
    fun getSelectedItems(): ArrayList<MediaModel> = ArrayList<MediaModel>(selectedItems.values)
    fun isSelectedAt(position: Int): Boolean? = mediaList.getOrNull(position)?.isChecked

    /**
     * Returns without notifying for a header, an out-of-range position, or an item already in the
     * requested state. Otherwise it redraws the cell, optionally refreshes the title, and may end
     * the action mode once the selection is empty.
     */
    fun setItemSelected(select: Boolean, position: Int, updateTitle: Boolean) {
        // isSelectedAt reads isChecked, so this check blocks selecting header items; it does not
        // detect re-selection.
        if (select && isSelectedAt(position) == true) return
        val itemKey = getItemKey(position) ?: return
        if (select && selectedItems.containsKey(itemKey) || !select && !selectedItems.containsKey(itemKey)) return
        if (select) {
            selectedItems[itemKey] = mediaList[position]
        } else {
            selectedItems.remove(itemKey)
        }
        notifyItemChanged(position)
        if (updateTitle) {
            updateSelectionCount()
        }
        if (selectedItems.isEmpty()) {
            finishActionModeIfEmpty()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(arrayList: ArrayList<MediaModel>) {
        // ArrayList.hashCode is built from its elements' hashes, so a list with equal contents
        // counts as unchanged. When the hash differs, the whole grid is redrawn because no
        // per-item diff is computed.
        if (arrayList.hashCode() != dataHash) {
            dataHash = arrayList.hashCode()
            mediaList = arrayList
            notifyDataSetChanged()
        }
    }

    /** Other callers' names for updateItems. */
    fun updateList(arrayList: ArrayList<MediaModel>) = updateItems(arrayList)

    fun setMedia(arrayList: ArrayList<MediaModel>) = updateItems(arrayList)

    override fun getItemCount() = mediaList.size

    /**
     * 0 is the header type, 2 is used for items whose type is 2, and 1 for all others;
     * onCreateViewHolder picks layouts by these same numbers.
     */
    override fun getItemViewType(position: Int): Int {
        val currentItem = mediaList[position]
        return when {
            currentItem.isChecked -> 0
            currentItem.type == 2 -> 2
            else -> 1
        }
    }

    fun updateSelectionCount() {
        // The title reads "selected / total" and is capped so the selected count never exceeds the
        // number of non-header items: 3 selected of 10 gives "3 / 10". The action mode is
        // invalidated only when the text actually changes.
        val selectedCount = selectedItems.count()
        val itemsCount = countMediaItems()
        val newTitle = "${minOf(selectedCount, itemsCount)} / $itemsCount"
        if (selectionCountView?.text != newTitle) {
            selectionCountView?.text = newTitle
            actionMode?.invalidate()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mediaList.getOrNull(position) ?: return
        // Selection is looked up by path hash rather than by position, so the check mark follows
        // the item across list changes.
        val selected = selectedItems.containsKey(item.path.hashCode())
        if (holder is MediaGridHeaderViewHolder) {
            holder.binding.headerView.text = item.name
        } else if (holder is MediaGridVideoViewHolder) {

            val binding = holder.binding
            if (selected) {
                binding.check.visible()
            } else {
                binding.check.gone()
            }
            binding.mediaDuration.text = AnalyticsConfig.formatDuration(item.duration.toInt())
            // The center-crop preference is read from SharedPreferences on every bind and defaults
            // to true when unset.
            loadImage(
                activity, binding.imageView, item.path, item.cacheKey,
                activity.applicationContext
                    .getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE)
                    .getBoolean("Center_Crop_Thumb", true)
            )

            // Listeners are rebuilt on each bind so they hold the current position and item; the 0
            // and 1 arguments tell the listener which cell kind was clicked.
            binding.imageView.setOnClickListener(MediaGridClickListener(position, 0, item, this))
            binding.imageView.setOnLongClickListener(MediaGridLongClickListener(position, 0, item, this))
        } else if (holder is MediaGridImageViewHolder) {
            val binding = holder.binding
            if (selected) {
                binding.ivCheck.visibility = View.VISIBLE
            } else {
                binding.ivCheck.visibility = View.GONE
            }
            loadImage(
                activity, binding.imageView, item.path, item.cacheKey,
                activity.applicationContext
                    .getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE)
                    .getBoolean("Center_Crop_Thumb", true)
            )

            val clickListener = MediaGridClickListener(position, 1, item, this)

            binding.imageView.apply {
                setOnClickListener(clickListener)
                setOnLongClickListener(MediaGridLongClickListener(position, 1, item, this@MediaGridAdapter))
            }
        }
    }

    /**
     * Supplies the text for the fast-scroller popup at the given position; -1 gives an empty
     * string.
     */
    override fun onChange(position: Int): CharSequence {
        var listIndex = position
        if (listIndex == -1) return ""
        val isItemSelected = isSelectedAt(listIndex)
        // When the position lands on a header and another item follows, the next item's date is
        // shown instead. A header at 0 followed by an item at 1 shows item 1's date, while a
        // header in the last slot yields "".
        if (isItemSelected == true && listIndex < (mediaList.size - 1)) {
            listIndex++
        }
        return when {
            mediaList[listIndex].isChecked -> ""
            else -> {
                val lastModified = mediaList[listIndex].lastModified
                // lastModified is passed to Date as epoch milliseconds and formatted as day, full
                // month name and four-digit year.
                val date = DateFormat.format("dd MMMM yyyy", Date(lastModified)).toString()
                date
            }
        }
    }
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0 -> {
            val view = layoutInflater.inflate(R.layout.media_header, parent, false)
            // The header cell is bound by hand, so a media_header layout without media_header_text
            // throws a NullPointerException that names the missing ID.
            val headerView = ViewBindings.findChildViewById<TextView>(view, R.id.media_header_text)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.media_header_text)
                )
            val binding = MediaHeaderBinding(2, headerView, view as LinearLayout)
            MediaGridHeaderViewHolder(binding)
        }

        2 -> {
            val binding = MediaGridVideoBinding.inflate(layoutInflater, parent)
            // The type-2 layout's root must be a RelativeLayout, or this cast throws.
            val holder = MediaGridVideoViewHolder(binding.root as RelativeLayout)
            holder.binding = binding
            holder
        }

        else -> {
            val binding = MediaGridImageBinding.inflate(layoutInflater, parent)
            val holder = MediaGridImageViewHolder(binding.root)
            holder.binding = binding
            holder
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Cancels any pending Glide load on the recycled cell's image so a late result cannot land
        // in a reused view; the clearing is skipped once the activity is destroyed.
        if (activity.isDestroyed.not() && holder is MediaGridImageViewHolder) {
            Glide.with(activity.applicationContext).clear(holder.binding.imageView)
        } else if (activity.isDestroyed.not() && holder is MediaGridVideoViewHolder) {
            Glide.with(activity.applicationContext).clear(holder.binding.imageView)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun deleteSelectedItems() {
        // failedPaths is shared with the BackgroundTask thread started below and is read again
        // after that thread ends.
        val failedPaths = HashSet<String>()
        val deletedMedia = getSelectedItems()
        // The positions must be computed before removeAll, because selectedPositions searches the
        // current list.
        val positions = this.selectedPositions
        this.mediaList.removeAll(deletedMedia.toSet())
        positions.forEach(this::notifyItemRemoved)
        val deletion = Thread(BackgroundTask(deletedMedia, this, failedPaths, 5)).apply { start() }
        // Updating dataHash means a later updateItems call with this same shortened list will not
        // redraw the grid again.
        dataHash = this.mediaList.hashCode()
        finishActionModeIfEmpty()
        // When no non-header items remain, the screen closes; the failed paths are read once the
        // deletion has ended.
        if (this.mediaList.filter { it.isChecked.not() }.isEmpty()) {
            // The join runs inside AnalyticsConfig.execute, so activity.finish below does not wait
            // for the deletion; removePath is called for each path in failedPaths only after the
            // thread ends.
            AnalyticsConfig.execute {
                deletion.join()
                failedPaths.forEach {
                    AnalyticsConfig.getDatabase(activity).removePath(it)
                }
            }
            activity.finish()
        }
    }

    /**
     * Picks Glide options from the media type of path: 4 loads a bitmap, 8 loads a PictureDrawable
     * with SvgLayerListener and a cross-fade, and anything else loads a drawable with WebP-aware
     * transforms. Every request is signed with ObjectKey(path), so cached entries are keyed by
     * path, and a null path throws at path!!.
     */
    fun loadImage(  context: Context, view: ImageView,  path: String?,  cacheKey: ObjectKey,  centerCrop: Boolean) {
        when (AnalyticsConfig.getMediaType(path)) {
            4 -> {
                val optionsVideos = RequestOptions().signature(ObjectKey(path!!)).skipMemoryCache(false)
                    .priority(Priority.LOW).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                // Glide's RequestOptions methods change this instance in place, so their results
                // are not reassigned.
                if (centerCrop) {
                    optionsVideos.centerCrop()
                } else {
                    optionsVideos.fitCenter()
                }
                context.getApplicationContext()
                    .let(Glide::with).asBitmap()
                    .load(path).apply(optionsVideos)
                    .into(view)
            }

            8 -> {
                val optionsVector = RequestOptions().signature(ObjectKey(path!!))
                if (centerCrop) {
                    optionsVector.centerCrop()
                } else {
                    optionsVector.fitCenter()
                }
                context.getApplicationContext()
                    .let(Glide::with).`as`(PictureDrawable::class.java)
                    .listener(SvgLayerListener()).load(path)
                    .apply(optionsVector).transition(DrawableTransitionOptions.withCrossFade())
                    .into(view)
            }

            else -> {
                val optionsWebps = RequestOptions().signature(ObjectKey(path!!)).skipMemoryCache(false)
                    .priority(Priority.LOW).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .dontAnimate()
                if (centerCrop) {
                    optionsWebps.centerCrop()
                    // optionalTransform applies the same crop or fit to animated WebpDrawable
                    // results as well.
                    optionsWebps.optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(CenterCrop()))
                } else {
                    optionsWebps.fitCenter()
                    optionsWebps.optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(FitCenter()))
                }
                optionsWebps.set(GifOptions.DISABLE_ANIMATION, true)
                optionsWebps.decode(Bitmap::class.java)

                // This is a static flag, so setting it here affects every WebP decode in the
                // process, not just this request.
                WebpBitmapFactory.sUseSystemDecoder = false
                val glide = Glide.with(activity.getApplicationContext())
                val request = glide.load(path).apply(optionsWebps)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .set(WebpDownsampler.USE_SYSTEM_DECODER, false)
                request.into(view)
            }
        }
    }
}
