package app.preview

import android.graphics.Bitmap
import com.alexvasilkov.gestures.views.GestureImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Load listener for the preview bitmap. When the bitmap is ready it updates the
 * gesture controller for rotated images and, if requested, schedules the tiled
 * display 100 ms later.
 */
class PreviewImageLoadListener(
    private val fragment: ImageFragment,
    private val reloadOnLoad: Boolean
) : RequestListener<Bitmap> {

    /**
     * On failure nothing is updated and no tiled display is scheduled.
     */
    override fun onLoadFailed(exception: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
        return false
    }

    override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        if (fragment.rotationDegrees != 0) {
            (fragment.binding().gestureImage as GestureImageView).controller.settings.isZoomEnabled = true
        }

        if (fragment.isReady && reloadOnLoad) {
            val handler = fragment.handler
            // Clears every pending callback on this handler first, so several loads in a row leave
            // a single tiled display, 100 ms after the last one.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed(PreviewTask(0, fragment), 100)
        }
        return false
    }
}
