package app.preview

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.gallery.album.AnalyticsConfig
import app.media.dao.MediaModel
import com.alexvasilkov.gestures.views.GestureFrameLayout
import com.alexvasilkov.gestures.views.GestureImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.alrivan.databinding.FragmentImageBinding
import views.ViewVisibility

/**
 * The full-screen page of an image (types 1 image, 4 GIF, 8 SVG, 16 animated PNG). The bitmap is
 * shown zoomable in the gesture view; a plain image then gets the tiled view on top for deep zoom.
 */
class ImageFragment : SwipeDownFragment() {

    private lateinit var imageBinding: FragmentImageBinding
    private lateinit var mediaModel: MediaModel

    var exifOrientation = -1
    var isRotating = false
    var rotationDegrees = 0
    var isTouching = false
    /**
     * True from the end of onCreateView until onDestroyView; the configuration and visibility
     * hooks act only while it is true.
     */
    var isReady = false
    val handler = Handler(Looper.getMainLooper())

    fun media(): MediaModel = mediaModel

    fun binding(): FragmentImageBinding = imageBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        imageBinding = FragmentImageBinding.inflate(inflater, container)
        // The arguments must carry the media under "media"; requireArguments throws when there are
        // none.
        mediaModel = requireArguments().getSerializable("media") as MediaModel
        imageBinding.gestureImage.setOnClickListener(PreviewNavClickListener(0, this))
        imageBinding.tiledImage.setOnClickListener(PreviewNavClickListener(1, this))
        imageBinding.gifFrame.setOnClickListener(PreviewNavClickListener(2, this))
        imageBinding.gifFrame.setOnTouchListener(PreviewTouchListener(imageBinding, this, 0))
        imageBinding.tiledImage.setOnTouchListener(PreviewTouchListener(imageBinding, this, 1))
        // with instant change on, a tap on the left or right seventh turns the page at once
        if (requireContext().getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE).getBoolean("Instant_Change", false)) {
            // On a 1080-pixel-wide screen each zone is 154 pixels.
            val width = resources.displayMetrics.widthPixels / 7
            for ((zone, action) in listOf(imageBinding.navPrevious to 3, imageBinding.navNext to 4)) {
                zone.layoutParams.width = width
                zone.setOnClickListener(PreviewNavClickListener(action, this))
                ViewVisibility.show(zone)
            }
        }
        prepareView()
        // A GIF animates through Glide's GIF decoder in its own frame.
        if (mediaModel.type == 4) {
            Glide.with(this).asGif().load(mediaModel.path).into(imageBinding.gifImage as ImageView)
        }
        isReady = true
        // the EXIF orientation is read off the main thread, then the page loads by its type
        AnalyticsConfig.execute(PreviewBackgroundTask(0, this))
        return imageBinding.rootView
    }

    /** Shows the views this media type uses: the GIF frame for a GIF, else the gesture view. */
    fun prepareView() {
        val gif = mediaModel.type == 4
        ViewVisibility.setVisible(imageBinding.gifFrame, gif)
        ViewVisibility.setVisible(imageBinding.gestureImage, !gif)
        // a plain image zooms in the tiled view; the others zoom in the gesture view
        (imageBinding.gestureImage as GestureImageView).controller.settings.isZoomEnabled = mediaModel.type != 1
        (imageBinding.gifFrame as GestureFrameLayout).controller.settings.isZoomEnabled = true
    }

    /** Loads the bitmap into the gesture view; with [reloadTiled] the tiled view follows once it is in. */
    fun reloadImage(reloadTiled: Boolean) {
        // A fragment with no context skips the load, since Glide needs it attached.
        if (context == null) return
        Glide.with(this).asBitmap().load(mediaModel.path)
            .apply(RequestOptions().signature(mediaModel.cacheKey))
            .listener(PreviewImageLoadListener(this, reloadTiled))
            .into(imageBinding.gestureImage as GestureImageView)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isReady) PreviewBackgroundTask(1, this).invoke()
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // a page that leaves the screen drops its deep zoom
        if (!menuVisible && isReady) PreviewBackgroundTask(2, this).invoke()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isReady = false
        // Drops every pending post so that none runs against the destroyed view.
        handler.removeCallbacksAndMessages(null)
        (imageBinding.tiledImage as SubsamplingScaleImageView).recycle()
    }

    override fun applyControlsHidden(hidden: Boolean) {}

    companion object {
        /**
         * The double-tap scale of the tiled view for an image shown [width] x [height]: the scale
         * that fills the page, or twice the fitted scale when filling is hardly larger.
         */
        @JvmStatic
        fun computeDoubleTapScale(fragment: ImageFragment, width: Int, height: Int): Float {
            val metrics = fragment.resources.displayMetrics
            // With no known size, fall back to doubling.
            if (width <= 0 || height <= 0) return 2f
            val fit = minOf(metrics.widthPixels.toFloat() / width, metrics.heightPixels.toFloat() / height)
            val fill = maxOf(metrics.widthPixels.toFloat() / width, metrics.heightPixels.toFloat() / height)
            // On a 1080 x 1920 screen, a 1000 x 1000 image gives fit 1.08 and fill 1.92, so 1.92.
            // A 1080 x 1900 image gives fit 1.0 and fill about 1.01, which is not above 1.2, so
            // 2.0.
            return if (fill > fit * 1.2f) fill else fit * 2f
        }

        /** The page shows its media: the activity's menu follows it. */
        @JvmStatic
        fun notifyLoaded(fragment: ImageFragment) {
            // Null once the fragment is detached; then nothing happens.
            fragment.activity?.invalidateOptionsMenu()
        }
    }
}
