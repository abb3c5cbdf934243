/*
 * Binds a grid of albums to RecyclerView rows. Each row shows the album name, its item count
 * (optionally with size), a check mark and a thumbnail loaded with Glide. Selection is kept as a
 * set of album path hash codes, so it follows an album through reordering of albumList as long as
 * its path does not change. setItemSelected changes that set, rebinds the row, refreshes the count
 * text and finishes the action mode once nothing is left selected. onBindViewHolder reads two
 * display preferences on every bind and attaches click listeners built from the adapter, position
 * and album, while onViewRecycled clears the row's thumbnail request.
 */
package app.album.ui

import android.content.Context
import android.graphics.drawable.PictureDrawable
import android.view.ActionMode
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemAlbumBinding
import app.gallery.album.AnalyticsConfig
import app.media.dao.AlbumModel
import app.photofilter.ui.FilterClickListener
import app.svg.SvgLayerListener
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.alrivan.R
import com.alrivan.ui.activity.BaseActivity

class AlbumGridAdapter(
    val activity: BaseActivity,
    var albumList: ArrayList<AlbumModel>,
    val albumClickListener: AlbumClickListener,
    selectionDisabled: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var selectionMode = false
    var actionMode: ActionMode? = null
    /**
     * Nothing in this class assigns actionMode or countView; while they are null, the safe calls
     * in updateSelectionCount and setItemSelected skip the text update, invalidate and finish.
     */
    var countView: TextView? = null
    /**
     * Fixed at construction: when selectionDisabled is true, onBindViewHolder never attaches a
     * long-click listener, and because the value never changes, either every row gets one or none
     * does.
     */
    val longClickEnabled = !selectionDisabled
    /**
     * LinkedHashSet keeps the order in which albums were selected and holds each path hash at most
     * once.
     */
    val selectedIds = LinkedHashSet<Int>()

    val selectionHelper = AlbumActionModeCallback(this)
    /**
     * Hash of the list as it was at construction; nothing in this class recomputes it after
     * albumList changes.
     */
    var albumListHash = albumList.hashCode()

    init {
        ConstraintSet()
    }

    /**
     * Returns the first album whose path hash equals hash, or null when none matches; of two paths
     * with the same hashCode, only the earlier one in the list can be found.
     */
    fun findAlbumByHash(hash: Int): AlbumModel? = albumList
        .firstOrNull { (it as? AlbumModel)?.path?.hashCode() == hash } as? AlbumModel

    /**
     * A position outside the list returns quietly. A request that would not change the set
     * (selecting a selected album, deselecting an unselected one) returns before any redraw, so
     * rows are rebound and the count refreshed only on a real change. Example: with one album
     * selected, deselecting it empties the set and finishes actionMode.
     */
    fun setItemSelected(position: Int, isSelected: Boolean) {
        val hashCode = albumList.getOrNull(position)?.path?.hashCode() ?: return
        if (isSelected && selectedIds.contains(hashCode)) return
        if (!isSelected && !selectedIds.contains(hashCode)) return
        if (isSelected) {
            selectedIds.add(hashCode)
        } else {
            selectedIds.remove(hashCode)
        }

        notifyItemChanged(position)
        updateSelectionCount()
        if (selectedIds.isEmpty()) actionMode?.finish()
    }

    fun updateSelectionCount() {
        val totalCount = albumList.size
        // Clamped so a selection left over from a longer list never shows more than the total,
        // e.g. 5 stored ids over 3 albums gives "3 / 3".
        val count = selectedIds.size.coerceAtMost(totalCount)
        val countText = "$count / $totalCount"
        // Comparing first skips the menu invalidate when the text is unchanged, so repeated calls
        // cost little.
        if (countView?.text != countText) {
            countView?.text = countText
            actionMode?.invalidate()
        }
    }

    override fun getItemCount(): Int =
        albumList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.setIsRecyclable(true)

        // A position past the end leaves the row showing whatever it was last bound to.
        val album = albumList.getOrNull(position) ?: return

        val binding = (holder as AlbumGridViewHolder).binding
        val name = album.name
        binding.name.isSelected = true
        binding.name.text = name

        // Set item count with optional size
        var countTextMain = "${album.count} items"
        val context = activity
        // Preferences are read on every bind, so a change to Album_Size_Show or Center_Crop_Thumb
        // shows up as rows are next bound.
        val prefs = context.applicationContext.getSharedPreferences(
            "Gallery_Preference",
            Context.MODE_PRIVATE
        )
        val showSize = prefs.getBoolean("Album_Size_Show", false)
        if (showSize) {
            val albumSize = AnalyticsConfig.formatSize(album.size)
            countTextMain += " ($albumSize)"
        }
        binding.count.text = countTextMain

        // Selection indicator
        val isSelected = selectedIds.contains(album.path.hashCode())
        // Visibility is set in both branches because a recycled row may still carry the previous
        // album's check mark.
        if (isSelected) {
            binding.check.visibility = View.VISIBLE
        } else {
            binding.check.visibility = View.GONE
        }

        val imageView = binding.thumb
        val path = album.thumb
        val shouldCenterCrop = prefs.getBoolean("Center_Crop_Thumb", true)
        // Type 4 is decoded as a bitmap with no transition, type 8 as a PictureDrawable through
        // SvgLayerListener with a cross-fade, and every other type as a drawable with a
        // cross-fade.
        val mediaType: Int = AnalyticsConfig.getMediaType(path)
        val diskCacheStrategy = DiskCacheStrategy.AUTOMATIC
        val priority = Priority.LOW

        when (mediaType) {
            4 -> {
                // Keying the cache by path means albums that share a thumbnail path share cached
                // images.
                val options = RequestOptions().signature(ObjectKey(path)).skipMemoryCache(false).priority(priority)
                    .diskCacheStrategy(diskCacheStrategy)
                val requestBuilder =
                    Glide.with(context.applicationContext).asBitmap().load(path).apply(options)
                // getDimension returns pixels and toInt truncates them; the same value serves as
                // the corner radius of RoundedCorners, which is applied after the crop or fit.
                val targetSize = context.resources.getDimension(R.dimen.album_thumb_size).toInt()
                val sized = if (shouldCenterCrop) requestBuilder.transform(CenterCrop(), RoundedCorners(targetSize))
                else requestBuilder.transform(FitCenter(), RoundedCorners(targetSize))
                sized.into(imageView)
            }

            8 -> {
                val options = RequestOptions().signature(ObjectKey(path))
                val requestOptions = if (shouldCenterCrop) options.centerCrop() else options.fitCenter()
                Glide.with(context.applicationContext).`as`(PictureDrawable::class.java)
                    .listener(SvgLayerListener()).load(path).apply(requestOptions)
                    .transition(DrawableTransitionOptions.withCrossFade()).into(imageView)
            }

            else -> {
                val options = RequestOptions().signature(ObjectKey(path)).skipMemoryCache(false).priority(priority)
                    .diskCacheStrategy(diskCacheStrategy)
                val requestBuilder = Glide.with(context.applicationContext).load(path).apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                val targetSize = context.resources.getDimension(R.dimen.album_thumb_size).toInt()
                val sized = if (shouldCenterCrop) requestBuilder.transform(CenterCrop(), RoundedCorners(targetSize))
                else requestBuilder.transform(FitCenter(), RoundedCorners(targetSize))
                sized.into(imageView)
            }
        }

        // Listeners are rebuilt on every bind because they capture this bind's position and album.
        val listener = FilterClickListener(this, position, album, 2)
        binding.root.setOnClickListener(listener)
        if (longClickEnabled) {
            val longClickListener =
                AlbumLongClickListener(this, position, 1)
            binding.root.setOnLongClickListener(longClickListener)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        AlbumGridViewHolder(
            ItemAlbumBinding.inflate(
                activity.layoutInflater,
                parent,
                false
            )
        )

    /**
     * Requests are made with the application context, so they are not tied to the activity's
     * lifecycle; clearing the thumbnail here keeps a pending load from landing on a reused row.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (!activity.isDestroyed || !activity.isFinishing) {
            Glide.with(activity.applicationContext)
                .clear((holder as AlbumGridViewHolder).binding.thumb)
        }
    }
}
