/*
 * Reacts to SubsamplingScaleImageView events for the tiled preview. Once loading finishes, it sets
 * a double-tap zoom scale from the image's on-screen width and height. When loading fails, it
 * hands zoom back to the gesture image. It also records user rotations on the fragment before
 * asking it to reload.
 */
package app.preview

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.exifinterface.media.ExifInterface
import com.alexvasilkov.gestures.views.GestureImageView
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import views.ViewVisibility
import com.alrivan.R

class PreviewImageEventListener(
    private val imageView: SubsamplingScaleImageView,
    private val fragment: ImageFragment,
    private val rotation: Int
) : SubsamplingScaleImageView.DefaultOnImageEventListener() {

    /**
     * Clears isRotating so PreviewTask kind 0 can run again, and hides the tiled view while zoom
     * returns to the gesture image.
     */
    override fun onImageLoadError(e: Exception) {
        (fragment.binding().gestureImage as GestureImageView).controller.settings.isZoomEnabled = true
        imageView.background = ColorDrawable(Color.TRANSPARENT)
        fragment.isRotating = false
        ViewVisibility.hide(imageView)
    }

    override fun onReady() {
        val resources = imageView.resources
        // image background color resource
        imageView.background = ColorDrawable(resources.getColor(R.color.preview_image_background, null))
        // For a quarter-turn EXIF orientation the source sides swap: a 4000×3000 source tagged
        // ROTATE_90 is measured as 3000 wide and 4000 tall.
        val shownWidth = if (fragment.exifOrientation == ExifInterface.ORIENTATION_ROTATE_90 ||
            fragment.exifOrientation == ExifInterface.ORIENTATION_ROTATE_270
        ) imageView.getSHeight() else imageView.getSWidth()
        val shownHeight = if (fragment.exifOrientation == ExifInterface.ORIENTATION_ROTATE_90 ||
            fragment.exifOrientation == ExifInterface.ORIENTATION_ROTATE_270
        ) imageView.getSWidth() else imageView.getSHeight()
        imageView.setDoubleTapZoomScale(
            ImageFragment.computeDoubleTapScale(fragment, shownWidth, shownHeight)
        )
    }

    fun onImageRotation(degree: Int) {
        // Uses the orientation passed at construction plus degree; with rotation 90 and degree 180
        // the sum is 270, so the sides swap.
        val shownWidth = if ((rotation + degree) % 360 == 90 || (rotation + degree) % 360 == 270)
            imageView.getSHeight() else imageView.getSWidth()
        val shownHeight = if ((rotation + degree) % 360 == 90 || (rotation + degree) % 360 == 270)
            imageView.getSWidth() else imageView.getSHeight()
        imageView.setDoubleTapZoomScale(
            ImageFragment.computeDoubleTapScale(fragment, shownWidth, shownHeight)
        )
        // Kept modulo 360; a negative result is brought into 0–359 when PreviewTask kind 0 builds
        // fullRotation.
        fragment.rotationDegrees = (fragment.rotationDegrees + degree) % 360
        fragment.reloadImage(false)
        fragment.activity?.invalidateOptionsMenu()
    }

    fun onUpEvent() {
        fragment.isTouching = false
    }
}
