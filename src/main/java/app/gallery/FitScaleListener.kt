package app.gallery

import android.content.res.Configuration
import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.alexvasilkov.gestures.views.GestureImageView
import kotlin.math.abs

/**
 * Sets the zoom limit of a loaded bitmap from its aspect ratio and the
 * screen's, so that it can be zoomed to fill the screen.
 */
class FitScaleListener(val media: MediaFragment) : RequestListener<Bitmap> {

  override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
    val width = resource.width
    val height = resource.height

    val orientation = media.requireActivity().resources.configuration.orientation

    val isPortrait = (orientation == Configuration.ORIENTATION_PORTRAIT)
    val imageAspectRatio = height.toFloat() / width
    val screenAspectRatio = media.screenHeight.toFloat() / media.screenWidth

    var scale = 2.0f

    // Ratios within 0.01 keep the default 2.0. Example in portrait: image 1080x1920 (1.778),
    // screen 1080x2340 (2.167) gives 2340/1920 = 1.219. Landscape mirrors the two portrait cases.
    if (media.context != null && !(abs(imageAspectRatio - screenAspectRatio) < 0.01)) {
      when {
        isPortrait && imageAspectRatio <= screenAspectRatio -> {
          scale = (media.screenHeight).toFloat() / height
        }
        isPortrait && imageAspectRatio > screenAspectRatio -> {
          scale = (media.screenWidth).toFloat() / width
        }
        !isPortrait && imageAspectRatio >= screenAspectRatio -> {
          scale = (media.screenWidth).toFloat() / width
        }
        !isPortrait && imageAspectRatio < screenAspectRatio -> {
          scale = (media.screenHeight).toFloat() / height
        }
      }
    }
    // An exact 1.0 fit is replaced with zoomScale (2.0), so 1.0 is never written.
    if (scale == 1.0f) {
      scale = media.zoomScale
    }
    (media.binding.gestureImage as GestureImageView).controller.settings.setDoubleTapZoom(scale)
    return false
  }

  override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
    return false
  }

}
