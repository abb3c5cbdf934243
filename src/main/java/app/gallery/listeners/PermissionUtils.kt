package app.gallery.listeners

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import app.gallery.file.FileNameUtils
import app.media.dao.FileDirItem
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

/**
 * Storage access: which paths need the storage-access framework (a removable card below
 * Android 11, the Android/data and Android/obb folders from Android 11 on), the document ids and
 * URIs for them, MediaStore rows of files, and media scans.
 */
object PermissionUtils {
    private const val PREFS = "Gallery_Preference"

    /** Whether copying, moving and renaming can go ahead without the media-management prompt. */
    fun hasStorageAccess(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S || MediaStore.canManageMedia(context)

    /** Android 11+ needs the user's consent to write other apps' media unless it manages media. */
    fun needsWriteRequest(context: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !hasStorageAccess(context)

    /** MediaStore URIs of the items that have a row; items without one need no consent. */
    fun getFileUris(context: Context, items: List<FileDirItem>): List<Uri> {
        val uri = MediaStore.Files.getContentUri("external")
        val uris = ArrayList<Uri>()
        for (item in items) {
            // Each item takes one exact-path query. Items without a row are left out, so the list
            // may be shorter than items and its positions may not match.
            context.contentResolver.query(uri, arrayOf("_id"), "_data = ?", arrayOf(item.path), null)?.use {
                if (it.moveToFirst()) uris.add(ContentUris.withAppendedId(uri, it.getLong(0)))
            }
        }
        return uris
    }

    fun getWriteRequestItems(context: Context, items: List<FileDirItem>): List<Uri> = getFileUris(context, items)

    /** Points the MediaStore row of [oldPath] at [newPath]. */
    fun updateMediaStorePath(context: Context, oldPath: String, newPath: String) {
        val values = ContentValues()
        // Path and display name change together. With no row at oldPath nothing is updated.
        values.put("_data", newPath)
        values.put("_display_name", FileNameUtils.getFilename(newPath))
        try {
            context.contentResolver.update(MediaStore.Files.getContentUri("external"), values, "_data = ?", arrayOf(oldPath))
        } catch (e: Exception) {
        }
    }

    /** Hands the files to the media scanner; [callback] runs once every path is scanned. */
    fun scanFiles(context: Context, paths: List<String?>, callback: (() -> Unit)?) {
        // Null paths are dropped. An empty list calls back at once, so a caller never waits for a
        // scan that never starts.
        val list = paths.filterNotNull()
        if (list.isEmpty()) {
            callback?.invoke()
            return
        }
        // This counts down once per scanned path. The callback runs after the last one.
        var left = list.size
        MediaScannerConnection.scanFile(context.applicationContext, list.toTypedArray(), null) { _, _ ->
            if (--left == 0) callback?.invoke()
        }
    }

    /** As [scanFiles], with the files of each folder path in place of the folder. */
    fun scanPaths(context: Context, paths: List<String?>, callback: (() -> Unit)?) {
        // A folder contributes itself and every file below it. A file path contributes just
        // itself.
        val files = paths.filterNotNull().flatMap { p -> File(p).walkTopDown().map { it.absolutePath }.toList() }
        scanFiles(context, files, callback)
    }

    /** Whether the app may manage media (Android 12 on: edit and delete without asking each time). */
    fun hasMediaPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && MediaStore.canManageMedia(context)

    /**
     * Folders that may not be renamed: the storage root, its standard folders (DCIM, Pictures,
     * Download, ...) and everything under Android/.
     */
    fun isProtectedPath(context: Context, path: String): Boolean {
        val root = primaryRoot()
        val folder = path.trimEnd('/')
        // The trailing slash keeps siblings such as "Androidx" out.
        if (folder == root || folder.startsWith("$root/Android/") || folder == "$root/Android") return true
        val standard = arrayOf(
            Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_MOVIES,
            Environment.DIRECTORY_DOWNLOADS, Environment.DIRECTORY_MUSIC, Environment.DIRECTORY_DOCUMENTS,
            Environment.DIRECTORY_ALARMS, Environment.DIRECTORY_NOTIFICATIONS, Environment.DIRECTORY_PODCASTS,
            Environment.DIRECTORY_RINGTONES
        )
        // This is an exact match only: "DCIM" is protected, "DCIM/Camera" is not.
        return standard.any { File(root, it).absolutePath == folder }
    }

    /**
     * Trailing slashes are trimmed, so the root joins with "/" in the prefixes above.
     */
    private fun primaryRoot(): String = Environment.getExternalStorageDirectory().absolutePath.trimEnd('/')

    /** The root of the removable card, if one is mounted. */
    private fun sdCardRoot(context: Context): String? =
        context.getExternalFilesDirs(null).drop(1).firstOrNull()?.absolutePath?.substringBefore("/Android/")

    /** The Android/data and Android/obb folders, reachable only through the framework on Android 11+. */
    fun isRestrictedSafPath(context: Context, path: String): Boolean {
        // Before R these folders are reached directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return false
        // A path off primary storage is checked against the card root. With no card it is not
        // restricted.
        val root = if (path.startsWith(primaryRoot())) primaryRoot() else sdCardRoot(context) ?: return false
        val rel = path.removePrefix(root).trimStart('/')
        // The comparison ignores case, so "android/Data" matches too.
        return rel.startsWith("Android/data", true) || rel.startsWith("Android/obb", true)
    }

    fun isRestrictedFolder(context: Context, path: String): Boolean = isRestrictedSafPath(context, path)

    fun needsDocumentAccess(context: Context, path: String): Boolean = isRestrictedSafPath(context, path)

    fun needsSdCardAccess(context: Context, path: String): Boolean {
        val card = sdCardRoot(context) ?: return false
        // From R on the card is written directly, so only older versions need its tree.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.R && path.startsWith(card)
    }

    private fun prefs(context: Context) = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * Each area keeps its own grant. The path is taken relative to primary storage.
     */
    private fun treeKey(path: String): String {
        val rel = path.removePrefix(primaryRoot()).trimStart('/')
        return when {
            rel.startsWith("Android/obb", true) -> "android_obb_tree_uri"
            rel.startsWith("Android/data", true) -> "android_data_tree_uri"
            else -> "primary_tree_uri"
        }
    }

    /** The tree the user granted for the path's area: Android/data, Android/obb or the rest ("" until granted). */
    fun getTreeUri(context: Context, path: String): String = prefs(context).getString(treeKey(path), "") ?: ""

    fun saveTreeUri(context: Context, path: String, uri: String) = prefs(context).edit().putString(treeKey(path), uri).apply()

    fun getDocumentId(context: Context, path: String): String =
        "primary:" + path.removePrefix(primaryRoot()).trimStart('/')

    fun getDocumentUri(context: Context, path: String): Uri =
        DocumentsContract.buildDocumentUriUsingTree(Uri.parse(getTreeUri(context, path)), getDocumentId(context, path))

    fun getDocumentSize(context: Context, treeUri: Uri, documentId: String): Long {
        val uri = DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId)
        return try {
            context.contentResolver.query(uri, arrayOf(DocumentsContract.Document.COLUMN_SIZE), null, null, null)?.use {
                // A missing row or a failed query gives 0.
                if (it.moveToFirst()) it.getLong(0) else 0L
            } ?: 0L
        } catch (e: Exception) {
            0L
        }
    }

    fun createDocumentFile(context: Context, path: String): Boolean = createDocument(context, path, FileNameUtils.getMimeType(path))

    fun createDocumentDirectory(context: Context, path: String): Boolean =
        createDocument(context, path, DocumentsContract.Document.MIME_TYPE_DIR)

    private fun createDocument(context: Context, path: String, mime: String): Boolean = try {
        // The parent must be reachable through the granted tree. The new document takes the last
        // path segment as its name.
        val parent = getDocumentUri(context, FileNameUtils.getParentPath(path))
        DocumentsContract.createDocument(context.contentResolver, parent, mime, FileNameUtils.getFilename(path)) != null
    } catch (e: Exception) {
        false
    }

    /** The card's tree the user granted ("" until granted). */
    fun getSdCardTreeUri(context: Context, path: String): String = prefs(context).getString("tree_uri_2", "") ?: ""

    fun getSdCardDocumentId(context: Context, path: String): String {
        val card = sdCardRoot(context) ?: return ""
        // The card folder's name is the volume id: "/storage/XXXX-XXXX/DCIM/a.jpg" gives
        // "XXXX-XXXX:DCIM/a.jpg". With no card the id is "".
        return card.substringAfterLast('/') + ":" + path.removePrefix(card).trimStart('/')
    }

    fun getSdCardDocumentUri(context: Context, path: String): Uri =
        DocumentsContract.buildDocumentUriUsingTree(Uri.parse(getSdCardTreeUri(context, path)), getSdCardDocumentId(context, path))

    fun createSdCardDirectory(context: Context, path: String): Boolean = try {
        val parent = getSdCardDocumentUri(context, FileNameUtils.getParentPath(path))
        DocumentsContract.createDocument(context.contentResolver, parent, DocumentsContract.Document.MIME_TYPE_DIR,
            FileNameUtils.getFilename(path)) != null
    } catch (e: Exception) {
        false
    }

    fun pathExists(context: Context, path: String): Boolean = when {
        // Android/data and Android/obb are checked first. The card's tree is queried only when the
        // file cannot be read directly.
        needsDocumentAccess(context, path) -> try {
            context.contentResolver.query(getDocumentUri(context, path), null, null, null, null)?.use { it.count > 0 } ?: false
        } catch (e: Exception) {
            false
        }
        needsSdCardAccess(context, path) && !File(path).canRead() -> try {
            context.contentResolver.query(getSdCardDocumentUri(context, path), null, null, null, null)?.use { it.count > 0 } ?: false
        } catch (e: Exception) {
            false
        }
        else -> File(path).exists()
    }

    fun getInputStream(context: Context, path: String): InputStream? = when {
        // Every other path, card files included, opens directly. A missing file throws rather than
        // returning null.
        needsDocumentAccess(context, path) -> context.contentResolver.openInputStream(getDocumentUri(context, path))
        else -> FileInputStream(File(path))
    }
}
