/*
 * Fills the bin's media grid with two holder kinds chosen by media type: video rows show a
 * duration and image rows do not, and both show a check mark and a thumbnail. Checked state is
 * read from the shared BinActivity.selectedMedia map rather than kept here. Each tap goes through
 * BinMediaClickListener to mediaClick, which does the toggling. Thumbnails come from the shared
 * loadThumbnail helper, and recycled holders have their Glide loads cleared.
 */
package app.album.ui

import android.app.Activity
import android.content.Context
import android.graphics.drawable.PictureDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.gallery.album.AnalyticsConfig
import app.binding.MediaGridVideoBinding
import app.media.dao.MediaModel
import app.binding.MediaGridImageBinding
import app.svg.SvgLayerListener
import app.ui.callbacks.BinAdListener
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.alrivan.ui.activity.BinActivity

/**
 * The bin's grid: a tap toggles the item's selection.
 * The three lateinit properties must be assigned before the adapter is attached. Reading one
 * earlier throws UninitializedPropertyAccessException.
 */
class BinMediaAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var items: ArrayList<MediaModel>
    lateinit var activity: Activity
    lateinit var mediaClick: BinAdListener
    var itemsHash=0

    override fun getItemCount(): Int = items.size
    /**
     * media.type 2 maps to view type 2, the video holder; every other type maps to 1.
     */
    override fun getItemViewType(position: Int): Int {
        val media=items[position]
        return if(media.type==2) 2 else 1
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position past the end leaves the holder as it was.
        val media = items.getOrNull(position) ?: return
        // Selection lives in BinActivity.selectedMedia, keyed by path hash code, so every adapter
        // reading that map shares it.
        val isChecked = BinActivity.selectedMedia.containsKey(media.path.hashCode())

        when (holder) {
            is BinVideoViewHolder -> {
                val binding = holder.binding

                binding.checkIcon.visibility = if (isChecked) View.VISIBLE else View.GONE

                binding.durationView.text =
                    AnalyticsConfig.formatDuration(media.duration.toInt())

                // The center-crop preference, which defaults to true, is read again on every bind.
                loadThumbnail(
                    activity,
                    binding.thumbView,
                    media,
                    media.cacheKey,
                    activity.applicationContext.getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE).getBoolean(
                        "Center_Crop_Thumb",
                        true
                    )
                )

                // The listener sits on the thumbnail, not the row root, and captures the bound
                // position. Video rows pass mode 0 and image rows pass mode 1.
                binding.thumbView.setOnClickListener(
                    BinMediaClickListener(
                        this,
                        position,
                        media,
                        0
                    )
                )
            }

            is BinImageViewHolder -> {
                val binding = holder.binding

                binding.checkIcon.visibility = if (isChecked) View.VISIBLE else View.GONE


                loadThumbnail(
                    activity,
                    binding.imageView,
                    media,
                    media.cacheKey,
                    activity.applicationContext.getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE).getBoolean(
                        "Center_Crop_Thumb",
                        true
                    )
                )

                binding.imageView.setOnClickListener(
                    BinMediaClickListener(
                        this,
                        position,
                        media,
                        1
                    )
                )
            }
        }
    }

    /**
     * Any view type other than 2 gets the BinImageViewHolder layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType==2){
            val binding=MediaGridVideoBinding.inflate(activity.layoutInflater,parent)
            BinVideoViewHolder(binding.root).apply {
                this.binding=binding
            }
        }else{
            val binding=MediaGridImageBinding.inflate(activity.layoutInflater,parent)
            BinImageViewHolder(binding.root).apply {
                this.binding=binding
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        val currentActivity = activity
        // Loads are cleared only while the activity is not destroyed, and each holder kind clears
        // its own image view.
        if (!currentActivity.isDestroyed ) {
            if (holder is BinImageViewHolder) {
                Glide.with(currentActivity.applicationContext).clear(holder.binding.imageView)
            }else if(holder is BinVideoViewHolder){
                Glide.with(currentActivity.applicationContext).clear(holder.binding.thumbView)
            }
        }
    }


    companion object {
        /**
         * Chooses one of three Glide loads by the type of media.path. Every branch signs the
         * request with ObjectKey of the path, so cache entries follow the path.
         */
        @JvmStatic fun loadThumbnail(ctx: Context, imageView: ImageView, media: MediaModel,
                                     key: ObjectKey, centerCrop: Boolean) {
            val type: Int = AnalyticsConfig.getMediaType(media.path)
            // The default branch skips the disk cache entirely, while the type 4 branch below uses
            // AUTOMATIC.
            val diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.NONE
            val priority: Priority = Priority.LOW
            val filePath = media.path
            if (type != 4) {
                if (type != 8) {
                    val loadOptions = RequestOptions().signature(ObjectKey(filePath)).skipMemoryCache(false)
                        .priority(priority).diskCacheStrategy(diskCacheStrategy)
                    if (centerCrop) {
                        loadOptions.centerCrop()
                    } else {
                        loadOptions.fitCenter()
                    }
                    // Only this branch loads through AnalyticsConfig.getMediaUri and calls
                    // Glide.with on ctx itself, so when ctx is an Activity the request follows
                    // that activity's lifecycle. The other branches load the raw path on the
                    // application context.
                    Glide.with(ctx).load(AnalyticsConfig.getMediaUri(media)).apply(loadOptions)
                        .transition(DrawableTransitionOptions.withCrossFade()).into(imageView)

                } else {
                    val options = RequestOptions().signature(ObjectKey(filePath))
                    if (centerCrop) {
                        options.centerCrop()
                    } else {
                        options.fitCenter()
                    }

                    // Decodes to a PictureDrawable with SvgLayerListener attached and sets no
                    // priority or disk strategy.
                    Glide.with(ctx.applicationContext).`as`(PictureDrawable::class.java)
                        .listener(SvgLayerListener()).load(filePath).apply(
                            options
                        ).transition(DrawableTransitionOptions.withCrossFade()).into(imageView)
                }
            } else {
                val options = RequestOptions().signature(ObjectKey(filePath)).skipMemoryCache(false)
                    .priority(priority).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                if (centerCrop) {
                    options.centerCrop()
                } else {
                    options.fitCenter()
                }
                // Loads a plain bitmap with no cross-fade transition.
                Glide.with(ctx.applicationContext).asBitmap().load(filePath).apply(options)
                    .into(imageView)
            }
        }

    }
}
