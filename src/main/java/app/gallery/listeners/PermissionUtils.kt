package app.gallery.listeners

import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File

/** Storage and media-access checks. */
object PermissionUtils {
    /** Whether the app may manage media (Android 12 on: edit and delete without asking each time). */
    fun hasMediaPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && MediaStore.canManageMedia(context)

    /**
     * Folders that may not be renamed: the storage root, its standard folders (DCIM, Pictures,
     * Download, ...) and everything under Android/.
     */
    fun isProtectedPath(context: Context, path: String): Boolean {
        val root = Environment.getExternalStorageDirectory().absolutePath.trimEnd('/')
        val folder = path.trimEnd('/')
        if (folder == root || folder.startsWith("$root/Android/") || folder == "$root/Android") return true
        val standard = arrayOf(
            Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_MOVIES,
            Environment.DIRECTORY_DOWNLOADS, Environment.DIRECTORY_MUSIC, Environment.DIRECTORY_DOCUMENTS,
            Environment.DIRECTORY_ALARMS, Environment.DIRECTORY_NOTIFICATIONS, Environment.DIRECTORY_PODCASTS,
            Environment.DIRECTORY_RINGTONES
        )
        return standard.any { File(root, it).absolutePath == folder }
    }
}
