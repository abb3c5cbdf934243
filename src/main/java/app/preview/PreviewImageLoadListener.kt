package app.preview

import android.graphics.Bitmap
import com.alexvasilkov.gestures.views.GestureImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException as LoadException
import com.bumptech.glide.request.RequestListener as LoadListener
import com.bumptech.glide.request.target.Target as LoadTarget

/**
 * Load listener for the preview bitmap. When the bitmap is ready it updates the
 * gesture controller for rotated images and, if requested, schedules the tiled
 * display 100 ms later.
 */
class PreviewImageLoadListener(
    private val fragment: ImageFragment,
    private val reloadOnLoad: Boolean
) : LoadListener<Bitmap> {

    /**
     * On failure nothing is updated and no tiled display is scheduled.
     */
    override fun onLoadFailed(exception: LoadException?, model: Any?, target: LoadTarget<Bitmap>, isFirstResource: Boolean): Boolean {
        return false
    }

    override fun onResourceReady(resource: Bitmap, model: Any, target: LoadTarget<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        val bitmap = resource

        val host = fragment
        if (host.rotationDegrees != 0) {
            (host.binding().gestureImage as GestureImageView).controller.settings.isZoomEnabled = true
        }

        if (host.isReady && reloadOnLoad) {
            val handler = host.handler
            // Clears every pending callback on this handler first, so several loads in a row leave
            // a single tiled display, 100 ms after the last one.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed(PreviewTask(0, host), 100)
        }
        return false
    }
}
