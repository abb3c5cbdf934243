/*
 * Runs the UI-thread steps of loading a preview into ImageFragment, chosen by kind. Kind 1 follows
 * the background EXIF read and picks a loader from the media type. Kind 0 configures the tiled
 * SubsamplingScaleImageView with the combined EXIF and user rotation and attaches a
 * PreviewImageEventListener. Kind 2 resets the GIF frame's gesture state and reports the fragment
 * as loaded. The steps share the fragment's exifOrientation, rotationDegrees and isRotating; kind
 * 0 sets isRotating and the event listener clears it on a load error.
 */
package app.preview

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.PictureDrawable
import androidx.exifinterface.media.ExifInterface
import com.github.penfeizhou.animation.apng.APNGDrawable
import app.svg.SvgLayerListener
import com.alexvasilkov.gestures.views.GestureFrameLayout
import com.alexvasilkov.gestures.views.GestureImageView
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.github.penfeizhou.animation.loader.FileLoader
import views.ViewVisibility

/**
 * Runnable steps of ImageFragment.
 *
 * [kind] selects which step this instance represents:
 *  0 – tiled image display (loads the image into the SubsamplingScaleImageView)
 *  1 – runs on the UI thread after PreviewBackgroundTask kind 0 has read the orientation
 *  2 – posted 50 ms after prepareView(), updates the gesture controller and notifies the fragment
 */
class PreviewTask(
    private val kind: Int,
    private val fragment: ImageFragment
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // Proceeds only when the fragment is ready, the media type is 1 and no tiled load
                // is already in progress.
                if (!fragment.isReady || fragment.media().type != 1 || fragment.isRotating) return

                // Maps the EXIF tag to degrees; the mirrored tags TRANSVERSE and TRANSPOSE take 90
                // and 270, and any other tag, including undefined, becomes 0.
                val orientation = when (fragment.exifOrientation) {
                    ExifInterface.ORIENTATION_ROTATE_90,
                    ExifInterface.ORIENTATION_TRANSVERSE -> 90

                    ExifInterface.ORIENTATION_ROTATE_180 -> 180

                    ExifInterface.ORIENTATION_ROTATE_270,
                    ExifInterface.ORIENTATION_TRANSPOSE -> 270

                    else -> 0
                }

                // Set before configuring the view, so a repeated post of this task returns at the
                // guard above.
                fragment.isRotating = true
                val metrics = fragment.resources.displayMetrics
                val dpi = (metrics.xdpi + metrics.ydpi) / 2
                // The average of x and y density picks the minimum tile density: xdpi 420 and ydpi
                // 400 average 410, which gives 280.
                val tileDpi = if (dpi > 400f) 280 else if (dpi > 300f) 220 else 160
                // Kotlin's % keeps the sign, so rotationDegrees -90 with orientation 0 gives -90,
                // which the next line corrects to 270.
                var fullRotation = (fragment.rotationDegrees + orientation) % 360
                if (fullRotation < 0) fullRotation += 360

                val factory = GlideDecoderFactory(orientation, fragment)
                val imageView = fragment.binding().tiledImage as SubsamplingScaleImageView
                imageView.setMaxTileSize(4096)
                imageView.setMinimumTileDpi(tileDpi)
                imageView.background = ColorDrawable(Color.TRANSPARENT)
                imageView.setBitmapDecoderFactory(factory)
                imageView.maxScale = 10f
                ViewVisibility.show(imageView)
                imageView.orientation = fullRotation
                imageView.setImage(ImageSource.uri(fragment.media().path))
                // The listener receives only the EXIF angle; each user rotation is added per call
                // in onImageRotation.
                imageView.setOnImageEventListener(
                    PreviewImageEventListener(imageView, fragment, orientation)
                )
            }

            1 -> {
                when (fragment.media().type) {
                    4 -> {
                        ImageFragment.notifyLoaded(fragment)
                    }

                    8 -> {
                        if (fragment.context != null) {
                            com.bumptech.glide.Glide.with(fragment.requireContext())
                                .`as`(PictureDrawable::class.java)
                                .listener(SvgLayerListener())
                                .load(fragment.media().path)
                                .into(fragment.binding().gestureImage as GestureImageView)
                        }
                    }

                    16 -> {
                        val path = fragment.media().path
                        val loader = FileLoader(path)
                        val drawable = APNGDrawable(loader)
                        // When the drawable reports zero intrinsic width, falls back to
                        // reloadImage(true), the same path every unlisted media type takes.
                        if (drawable.getIntrinsicWidth() == 0) {
                            fragment.reloadImage(true)
                        } else {
                            drawable.setLoopLimit(0)
                            (fragment.binding().gestureImage as GestureImageView).setImageDrawable(drawable)
                        }
                    }

                    else -> {
                        fragment.reloadImage(true)
                    }
                }
            }

            else -> {
                // Posted 50 ms after prepareView()
                (fragment.binding().gifFrame as GestureFrameLayout).controller.resetState()
                ImageFragment.notifyLoaded(fragment)
            }
        }
    }
}
