package app.preview

import android.graphics.Bitmap
import com.alexvasilkov.gestures.views.GestureImageView
import listener.LoadListener
import load.LoadException
import target.LoadTarget

/**
 * Load listener for the preview bitmap. When the bitmap is ready it updates the
 * gesture controller for rotated images and, if requested, schedules the tiled
 * display 100 ms later.
 */
class PreviewImageLoadListener(
    private val fragment: ImageFragment,
    private val reloadOnLoad: Boolean
) : LoadListener {

    /**
     * On failure nothing is updated and no tiled display is scheduled.
     */
    override fun onLoadFailed(exception: LoadException?, target: LoadTarget) {
    }

    override fun onResourceReady(resource: Any?, model: Any, target: LoadTarget?, dataSource: Int) {
        // Assumes the request was made for a Bitmap. Any other resource type throws
        // ClassCastException.
        val bitmap = resource as Bitmap

        val host = fragment
        if (host.rotationDegrees != 0) {
            (host.binding().e as GestureImageView).controller.C.t = true
        }

        if (host.isReady && reloadOnLoad) {
            val handler = host.handler
            // Clears every pending callback on this handler first, so several loads in a row leave
            // a single tiled display, 100 ms after the last one.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed(PreviewTask(0, host), 100)
        }
    }
}
