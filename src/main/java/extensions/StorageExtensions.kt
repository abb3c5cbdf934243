package extensions

import android.content.Context
import android.os.Build
import android.os.Environment
import app.gallery.file.FileNameUtils
import app.gallery.listeners.PermissionUtils
import java.io.File

/**
 * Trimming the trailing slash makes "/root/" and "/root" compare and replace alike.
 */
private fun primaryRoot(): String = Environment.getExternalStorageDirectory().absolutePath.trimEnd('/')

/** The path as the user knows it: the storage root reads "Internal storage". */
fun Context.getStoragePath(path: String): String = path.replaceFirst(primaryRoot(), "Internal storage")

/** A path under Android/data or Android/obb, reached only through the document framework. */
fun Context.isRestrictedSafPath(path: String): Boolean = PermissionUtils.isRestrictedSafPath(this, path)

/** Creates the folder through the document framework; true when it now exists. */
fun Context.createDocumentDirectory(path: String): Boolean = PermissionUtils.createDocumentDirectory(this, path)

/** From Android 11 on, a folder whose parent the app may not write needs the user's grant. */
fun Context.isNeedRootAccess(path: String): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !PermissionUtils.isRestrictedSafPath(this, path) &&
        File(FileNameUtils.getParentPath(path)).let { it.exists() && !it.canWrite() }

/** The root of a storage volume. */
fun Context.isOTGPath(path: String): Boolean {
    // Each app-specific folder sits under <volume>/Android/..., so cutting at "/Android/" leaves
    // the volume root; null entries are dropped.
    val roots = getExternalFilesDirs(null).filterNotNull().map { it.absolutePath.substringBefore("/Android/") }
    // The trailing slash is trimmed so "<root>/" also counts as a root.
    return path.trimEnd('/') == primaryRoot() || path.trimEnd('/') in roots
}
