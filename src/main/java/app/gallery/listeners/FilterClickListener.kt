/*
 * Handles the filter screen's two buttons. Kind 0 returns RESULT_CANCELED and leaves the editor's
 * bitmap alone. Any other kind hands the filtered image back through
 * PhotoEditActivity.sharedBitmap with RESULT_OK. Both leave through onBackPressed.
 */
package app.gallery.listeners

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import com.alrivan.editor.PhotoEditActivity
import com.alrivan.editor.PhotoFilterActivity

class FilterClickListener(
    private val activity: PhotoFilterActivity,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                activity.setResult(Activity.RESULT_CANCELED)
                activity.onBackPressed()
            }

            else -> {
                // copy makes a new mutable ARGB_8888 bitmap; resultImage must be set first.
                PhotoEditActivity.sharedBitmap =
                    activity.resultImage!!.copy(Bitmap.Config.ARGB_8888, true)
                activity.setResult(Activity.RESULT_OK)
                activity.onBackPressed()
            }
        }
    }
}
