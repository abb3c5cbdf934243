/*
 * Ends the editor's save flow: kind 0 shows a saved toast and any other kind shows a failure
 * toast, then both dismiss the progress dialog and finish the activity. Toast.makeText needs a
 * thread with a Looper, so this runs on the main thread.
 */
package app.gallery.listeners

import android.widget.Toast
import com.alrivan.editor.PhotoEditActivity

class EditResultRunnable(val activity: PhotoEditActivity, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                Toast.makeText(activity, "Image saved.", Toast.LENGTH_LONG).show()
                activity.dismissProgressDialog()
                activity.finish()
            }

            else -> {
                Toast.makeText(
                    activity,
                    "Something went wrong. Please try again!",
                    Toast.LENGTH_LONG
                ).show()
                activity.dismissProgressDialog()
                activity.finish()
            }
        }
    }
}
