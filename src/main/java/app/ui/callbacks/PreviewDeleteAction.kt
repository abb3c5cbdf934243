package app.ui.callbacks

import android.app.PendingIntent
import android.provider.MediaStore
import androidx.core.app.ActivityCompat
import com.alrivan.ui.activity.PreviewActivity
import app.jalrinia.showConfirmDialog
import helpers.ConfirmHelper
import app.gallery.album.AnalyticsConfig
import java.io.File

/**
 * Deletes the media shown in the preview. flag_mode 0 deletes at once and reloads; any other value
 * asks the user first.
 */
class PreviewDeleteAction(
    private val activity: PreviewActivity,
    private val flag_mode: Int
) : () -> Unit {

    override fun invoke() {
        // Mode 0 is also what the confirm dialog runs before Android R, so confirming there
        // deletes directly. The preview reloads even when there is no current media.
        if (flag_mode == 0) {
            val currentMedia = activity.currentMedia
            if (currentMedia != null) {
                AnalyticsConfig.deleteMedia(activity, currentMedia)
            }
            activity.reloadMedia()
        } else {
            val currentMedia = activity.currentMedia
            // Nothing happens for a directory or when there is no current media.
            if (currentMedia != null && !File(currentMedia.path).isDirectory) {
                var message = activity.resources.getQuantityString(2131820547, 1)
                var title = activity.resources.getString(2131951795)
                var positiveText = activity.resources.getString(2131952142)
                var negativeText = activity.resources.getString(2131951830)

                // From Android R on, deletion goes through a MediaStore request whose system
                // prompt asks the user. The result comes back with request code 101.
                if (AnalyticsConfig.isRPlus()) {
                    // The system asks the user to confirm the delete or trash request
                    var request: PendingIntent = MediaStore.createDeleteRequest(
                        activity.contentResolver,
                        listOf(AnalyticsConfig.getMediaUri(currentMedia))
                    )
                    // An unset preference counts as trash mode, so the trash request and its
                    // strings replace the delete ones by default.
                    val isTrashMode = activity.applicationContext.getSharedPreferences("Gallery_Preference", 0)
                        .getBoolean("isTrashModeMedia", true)
                    if (isTrashMode) {
                        // The true argument moves the item to the trash rather than restoring it.
                        request = MediaStore.createTrashRequest(
                            activity.contentResolver,
                            listOf(AnalyticsConfig.getMediaUri(currentMedia)),
                            true
                        )
                        message = activity.resources.getQuantityString(2131820546, 1)
                        title = activity.resources.getString(2131951793)
                        positiveText = activity.resources.getString(2131952142)
                        negativeText = activity.resources.getString(2131952137)
                    }

                    // The app's own dialog is an optional step before the system prompt. Without
                    // it, the system prompt opens straight away.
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
                    // Before R there is no system prompt, so the dialog runs a mode-0 action that
                    // deletes directly.
                    showConfirmDialog(
                        title, message, positiveText, negativeText, activity,
                        PreviewDeleteAction(activity, 0)
                    )
                }
            }
        }
    }
}
