package app.preview

import android.net.Uri
import android.os.Handler
import androidx.exifinterface.media.ExifInterface
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import java.io.InputStream

/**
 * Function blocks of ImageFragment.
 *
 * [kind] selects the specific block:
 *  0 – reads the EXIF orientation, then runs PreviewTask kind 1 on the UI thread.
 *  1 – calls prepareView and posts PreviewTask kind 2 50 ms later.
 *  other – resets the tiled image view.
 */
class PreviewBackgroundTask(
    private val kind: Int,
    private val fragment: ImageFragment
) : Function0<Unit> {

    override fun invoke(): Unit {
        when (kind) {
            0 -> {
                val imagePath = fragment.media().path
                // -1 when the orientation cannot be read
                var orientation = -1
                // On any exception or OutOfMemoryError, orientation stays -1, which PreviewTask
                // treats as no rotation.
                try {
                    // Content URIs are read through a ContentResolver stream, while anything else
                    // is opened by path with ExifInterface.
                    if (imagePath.startsWith("content:/")) {
                        val input: InputStream? =
                            fragment.requireContext().contentResolver.openInputStream(Uri.parse(imagePath))
                        val exif = input!!.use { ExifInterface(it) }
                        orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1)
                    } else {
                        orientation = ExifInterface(imagePath).getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            -1
                        )
                    }
                } catch (e: Exception) {
                    // orientation keeps its current value
                } catch (e: OutOfMemoryError) {
                    // orientation keeps its current value
                }

                // Stored before kind 1 is posted, so the UI step and the later tiled display both
                // see it.
                fragment.exifOrientation = orientation
                val activity = fragment.activity
                // With the fragment detached the activity is null, so kind 1 never runs.
                activity?.runOnUiThread(PreviewTask(1, fragment))
            }

            1 -> {
                if (fragment.activity != null) {
                    fragment.prepareView()
                    // Handler() binds to the calling thread's Looper and throws without one, so
                    // this block must run on a Looper thread.
                    val handler = Handler()
                    handler.postDelayed(PreviewTask(2, fragment), 50)
                }
            }

            else -> {
                val scaleView = fragment.binding().tiledImage as SubsamplingScaleImageView
                scaleView.resetScaleAndCenter()
            }
        }
        return Unit
    }
}
