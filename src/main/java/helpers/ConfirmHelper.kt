package helpers

import android.content.Context
import android.os.Build
import android.provider.MediaStore

/**
 * Whether a delete or trash request needs the app's own confirmation: an app that may manage
 * media gets MediaStore's requests granted without the system's prompt.
 */
object ConfirmHelper {
    /**
     * Below Android 12 this is always false; the version check must come first because
     * canManageMedia exists only from API 31.
     */
    fun shouldConfirm(context: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && MediaStore.canManageMedia(context)
}
