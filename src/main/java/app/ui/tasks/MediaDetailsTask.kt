package app.ui.tasks

import android.app.Activity
import android.graphics.BitmapFactory
import android.text.format.DateFormat
import android.text.format.Formatter
import androidx.appcompat.app.AlertDialog
import app.media.dao.MediaModel
import com.alrivan.R

/**
 * Kind 1: the details of one media item (name, path, size, date and, for an image, its size in
 * pixels), read off the main thread and shown in a dialog. Kind 1 is the only kind.
 */
class MediaDetailsTask(private val kind: Int, private val media: MediaModel, private val activity: Activity) : Runnable {
    override fun run() {
        // DateFormat.format reads lastModified as milliseconds.
        val lines = arrayListOf(
            media.name,
            media.path,
            Formatter.formatFileSize(activity, media.size),
            DateFormat.format("d MMMM yyyy, HH:mm", media.lastModified).toString()
        )
        if (media.type != 2) {
            // Reads only the header to get the size, without decoding pixels.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(media.path, bounds)
            // outWidth is not positive when the file can't be read; then no size line is added.
            if (bounds.outWidth > 0) lines.add("${bounds.outWidth} × ${bounds.outHeight}")
        }
        activity.runOnUiThread {
            // The screen may have closed during the read, and a dialog on a finishing activity
            // would fail.
            if (!activity.isFinishing) {
                AlertDialog.Builder(activity).setTitle(R.string.media_details_title)
                    .setMessage(lines.joinToString("\n")).setPositiveButton(android.R.string.ok, null).show()
            }
        }
    }
}
