package app.gallery.file

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.webkit.MimeTypeMap
import app.dialog.ResultCallback
import app.media.dao.FileDirItem
import app.media.dao.ItemType
import app.util.ActivityUtils
import com.alrivan.R
import com.alrivan.ui.activity.BaseActivity
import java.io.File
import kotlin.jvm.internal.Ref

/** Path pieces: parent folder, file name, MIME type by extension. */
object FileNameUtils {
    /**
     * Trailing slashes are dropped first: "/a/b/" gives "/a". A path with no slash comes back
     * whole.
     */
    fun getParentPath(path: String): String = path.trimEnd('/').substringBeforeLast('/')

    /**
     * For example, "/a/b/" gives "b".
     */
    fun getFilename(path: String): String = path.trimEnd('/').substringAfterLast('/')

    fun getMimeType(path: String): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substringAfterLast('.', "").lowercase()) ?: "application/octet-stream"
}

object FileDirItemFactory {
    /**
     * A plain file or an unlistable folder counts 0 children.
     */
    fun fromFile(context: Context, file: File): FileDirItem = FileDirItem(
        file.absolutePath, file.name, file.isDirectory, file.listFiles()?.size ?: 0, file.length(), file.lastModified()
    )
}

/** Guava's message concatenation for sizes. */
object Texts {
    /**
     * The prefix goes first: concat(5, "x") gives "x5".
     */
    fun concat(value: Int, prefix: String): String = prefix + value
}

/** Drops the MediaStore rows of [oldPath] (and below it) once a rename to another name is scanned. */
private fun dropOldRows(context: Context, oldPath: String, newPath: String) {
    // Paths that differ only in letter case count as the same, and nothing is dropped.
    if (!oldPath.equals(newPath, true)) {
        try {
            // The LIKE pattern also removes the rows of everything inside a renamed folder.
            context.contentResolver.delete(MediaStore.Files.getContentUri("external"), "_data = ? OR _data LIKE ?",
                arrayOf(oldPath, "$oldPath/%"))
        } catch (e: Exception) {
        }
    }
}

/** After the MediaStore consent for a rename the system refused to do directly: renames through the row. */
private fun renameThroughRow(activity: BaseActivity, uris: List<Uri>, newPath: String, callback: ResultCallback<Any, ItemType>) {
    val values = ContentValues()
    // Only the display name changes, so the item stays in its folder. Only the first URI is
    // updated.
    values.put(MediaStore.MediaColumns.DISPLAY_NAME, FileNameUtils.getFilename(newPath))
    try {
        activity.contentResolver.update(uris.first(), values, null, null)
        // The boxed Boolean fits the callback's Any result.
        callback.invoke(java.lang.Boolean.TRUE, ItemType.NONE)
    } catch (e: Exception) {
        ActivityUtils.showError(activity, e)
        callback.invoke(java.lang.Boolean.FALSE, ItemType.NONE)
    }
}

/** Consent result when the temporary file could not be made. */
class RenameConsentCallback(
    private val activity: BaseActivity,
    private val uris: List<Uri>,
    private val callback: ResultCallback<Any, ItemType>,
    private val newPath: String
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        // A refusal reports failure without a message, unlike the retry path below.
        if (granted) renameThroughRow(activity, uris, newPath, callback) else callback.invoke(java.lang.Boolean.FALSE, ItemType.NONE)
    }
}

/** Consent result when the two renames failed. */
class RenameRetryConsentCallback(
    private val uris: List<Uri>,
    private val oldPath: String,
    private val activity: BaseActivity,
    private val newPath: String,
    private val callback: ResultCallback<Any, ItemType>,
    private val target: File
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            renameThroughRow(activity, uris, newPath, callback)
        } else {
            // After two failed renames, a refusal also shows a generic error.
            ActivityUtils.showToast(activity, R.string.unknown_error_occurred)
            callback.invoke(java.lang.Boolean.FALSE, ItemType.NONE)
        }
    }
}

/** A renamed folder has been scanned: report success, drop the old rows. */
class FolderRenameScanCallback(
    private val oldPath: String,
    private val newPath: String,
    private val activity: BaseActivity,
    private val counter: Ref.IntRef,
    private val callback: ResultCallback<Any, ItemType>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // Ref.IntRef is the shared box, so several scan callbacks raise one count.
        counter.element++
        dropOldRows(activity, oldPath, newPath)
        // The result is posted to the UI thread, whichever thread finished the scan.
        activity.runOnUiThread { callback.invoke(java.lang.Boolean.TRUE, ItemType.NONE) }
    }
}

/** A renamed file has been scanned: drop the old row, report success. */
class FileRenameScanCallback(
    private val oldPath: String,
    private val newPath: String,
    private val activity: BaseActivity,
    private val callback: ResultCallback<Any, ItemType>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        dropOldRows(activity, oldPath, newPath)
        activity.runOnUiThread { callback.invoke(java.lang.Boolean.TRUE, ItemType.NONE) }
    }
}

/** OK on the media-management prompt: opens the system page for it, then goes on. */
class ConfirmDialogOk(private val kind: Int, private val activity: Activity, private val action: () -> Unit) : (Boolean) -> Unit {
    override fun invoke(isYesClick: Boolean) {
        try {
            // The settings page exists only from Android 12 on. Failing to open it shows an error.
            activity.startActivity(
                Intent(Settings.ACTION_REQUEST_MANAGE_MEDIA, Uri.parse("package:" + activity.packageName))
            )
        } catch (e: Exception) {
            ActivityUtils.showError(activity, e)
        }
        // This runs whether or not the settings page opened.
        action()
    }
}

/** Cancel on the media-management prompt: goes on without it. */
class ConfirmDialogCancel(private val kind: Int, private val action: () -> Unit) : () -> Unit {
    /**
     * This is the same continuation as OK, only without the settings page.
     */
    override fun invoke() = action()
}

class HideKeyboardRunnable(private val activity: Activity, private val kind: Int) : Runnable {
    override fun run() = FileUtils.hideKeyboard(activity)
}
