package app.preview

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.exifinterface.media.ExifInterface
import com.alexvasilkov.gestures.views.GestureImageView
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import views.ViewVisibility

class PreviewImageEventListener(
    private val imageView: SubsamplingScaleImageView,
    private val fragment: ImageFragment,
    private val rotation: Int
) : SubsamplingScaleImageView.DefaultOnImageEventListener() {

    /**
     * Clears isRotating so PreviewTask kind 0 can run again, and hides the tiled view.
     */
    override fun onImageLoadError(e: Exception) {
        val host = fragment
        (host.binding().gestureImage as GestureImageView).controller.settings.isZoomEnabled = true
        imageView.background = ColorDrawable(Color.TRANSPARENT)
        host.isRotating = false
        ViewVisibility.hide(imageView)
    }

    override fun onReady() {
        val res = imageView.resources
        // image background color resource
        imageView.background = ColorDrawable(res.getColor(2131099735, null))
        val host = fragment
        // With a 90 or 270 EXIF rotation the source sides swap, so the source height is passed as
        // the displayed width and the width as the height.
        val orientation = if (host.exifOrientation == ExifInterface.ORIENTATION_ROTATE_90 ||
            host.exifOrientation == ExifInterface.ORIENTATION_ROTATE_270
        ) imageView.getSHeight() else imageView.getSWidth()
        val orientation2 = if (host.exifOrientation == ExifInterface.ORIENTATION_ROTATE_90 ||
            host.exifOrientation == ExifInterface.ORIENTATION_ROTATE_270
        ) imageView.getSWidth() else imageView.getSHeight()
        imageView.setDoubleTapZoomScale(
            ImageFragment.computeDoubleTapScale(host, orientation, orientation2)
        )
    }

    fun onImageRotation(degree: Int) {
        // Does the same swap for the EXIF rotation plus the rotation just applied. For example, 90
        // + 180 = 270 swaps the sides, while 90 + 270 = 360 % 360 = 0 does not.
        val totalRotation = if ((rotation + degree) % 360 == 90 || (rotation + degree) % 360 == 270)
            imageView.getSHeight() else imageView.getSWidth()
        val totalRotation2 = if ((rotation + degree) % 360 == 90 || (rotation + degree) % 360 == 270)
            imageView.getSWidth() else imageView.getSHeight()
        val host = fragment
        imageView.setDoubleTapZoomScale(
            ImageFragment.computeDoubleTapScale(host, totalRotation, totalRotation2)
        )
        // Kotlin's % keeps the sign, so this can go negative. PreviewTask kind 0 adds 360 back
        // when it uses it.
        host.rotationDegrees = (host.rotationDegrees + degree) % 360
        host.reloadImage(false)
        host.activity?.invalidateOptionsMenu()
    }

    fun onUpEvent() {
        fragment.isTouching = false
    }
}
