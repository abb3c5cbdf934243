/*
 * Callback that deletes the media shown in the preview. Mode 0 deletes it directly through
 * AnalyticsConfig and reloads, while any other mode asks for confirmation first. When
 * AnalyticsConfig.isRPlus() is true, it builds a MediaStore delete or trash request and launches
 * its intent sender with request code 101, optionally behind the app's own dialog. Otherwise, the
 * dialog's confirm action is a mode-0 instance of this class.
 */
package app.ui.callbacks

import android.app.PendingIntent
import android.provider.MediaStore
import androidx.core.app.ActivityCompat
import com.alrivan.ui.activity.PreviewActivity
import app.jalrinia.showConfirmDialog
import helpers.ConfirmHelper
import app.gallery.album.AnalyticsConfig
import java.io.File
import com.alrivan.R
import android.content.Context

class PreviewDeleteAction(
    private val activity: PreviewActivity,
    private val mode: Int
) : () -> Unit {

    override fun invoke() {
        if (mode == 0) {
            val currentMedia = activity.currentMedia
            if (currentMedia != null) {
                AnalyticsConfig.deleteMedia(activity, currentMedia)
            }
            // The reload runs even when there was no current media to delete.
            activity.reloadMedia()
        } else {
            val currentMedia = activity.currentMedia
            // When the current media is a directory or missing, this mode does nothing.
            if (currentMedia != null && !File(currentMedia.path).isDirectory) {
                var message = activity.resources.getQuantityString(R.plurals.confirm_delete_message, 1)
                var title = activity.resources.getString(R.string.confirm_delete_title)
                var positiveText = activity.resources.getString(R.string.cancel)
                var negativeText = activity.resources.getString(R.string.delete)

                if (AnalyticsConfig.isRPlus()) {
                    // The system asks the user to confirm the delete or trash request
                    var request: PendingIntent = MediaStore.createDeleteRequest(
                        activity.contentResolver,
                        listOf(AnalyticsConfig.getMediaUri(currentMedia))
                    )
                    // The preference defaults to true, so without a stored value the delete
                    // request is replaced by a trash request and the dialog texts switch to trash
                    // wording.
                    val isTrashMode = activity.applicationContext.getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE)
                        .getBoolean("isTrashModeMedia", true)
                    if (isTrashMode) {
                        // Passing true marks the item as trashed rather than restoring it.
                        request = MediaStore.createTrashRequest(
                            activity.contentResolver,
                            listOf(AnalyticsConfig.getMediaUri(currentMedia)),
                            true
                        )
                        message = activity.resources.getQuantityString(R.plurals.confirm_trash_message, 1)
                        title = activity.resources.getString(R.string.confirm_trash_title)
                        positiveText = activity.resources.getString(R.string.cancel)
                        negativeText = activity.resources.getString(R.string.move_to_trash)
                    }

                    // ConfirmHelper decides whether the app's dialog is shown before the system
                    // request is launched.
                    if (ConfirmHelper.shouldConfirm(activity)) {
                        showConfirmDialog(title, message, positiveText, negativeText, activity) {
                            ActivityCompat.startIntentSenderForResult(
                                activity, request.intentSender, 101, null, 0, 0, 0, null
                            )
                        }
                    } else {
                        ActivityCompat.startIntentSenderForResult(
                            activity, request.intentSender, 101, null, 0, 0, 0, null
                        )
                    }
                } else {
                    // On this path, confirming the dialog runs a mode-0 instance, which deletes
                    // directly and reloads the preview.
                    showConfirmDialog(
                        title, message, positiveText, negativeText, activity,
                        PreviewDeleteAction(activity, 0)
                    )
                }
            }
        }
    }
}
