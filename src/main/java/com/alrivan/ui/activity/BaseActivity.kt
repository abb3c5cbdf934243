package com.alrivan.ui.activity

import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import app.dialog.ConflictDialog
import app.gallery.album.CopyMoveTask
import app.gallery.listeners.PermissionUtils
import app.media.dao.FileDirItem
import app.media.dao.MediaModel
import app.permissions.PermissionRequest
import app.ui.callbacks.AlbumNotifier
import app.ui.callbacks.ActivityActionTask
import app.ui.callbacks.AlbumPermissionCallback
import app.ui.callbacks.CopyBannerCallback
import app.ui.callbacks.MediaPageCallback
import app.util.ActivityUtils
import java.io.File

/**
 * Base of the app's screens: the lists shared between screens and the hooks of the in-app update
 * flow.
 */
abstract class BaseActivity : AppCompatActivity() {

    /** Re-lays out the screen after the update flow ends without an update. */
    open fun refreshLayout() {}

    /** Installs a downloaded update (the store restarts the app). */
    open fun completeUpdate() = ActivityActionTask(this, 2).invoke()

    /** Hides the update banner once the update is installed or has failed. */
    open fun hideUpdateBanner() {}

    /** Runs the action that waited for the update flow. */
    open fun runPendingAction() {}

    // Copy and move: the result toasts, the running task, MediaStore write consent.
    val notifier by lazy { AlbumNotifier(this) }
    var copyTask: CopyMoveTask? = null
    private var uriAccessCallback: ((Boolean) -> Unit)? = null

    /** Told when a copy or move starts (true) and when it has reported (false). */
    open fun copyStateChanged(running: Boolean) {}

    /** Asks the user to let the app change [uris] (Android 11+), then tells [callback] the answer. */
    fun requestUriAccess(uris: List<Uri>, callback: (Boolean) -> Unit) {
        // With nothing to ask about, the callback hears yes at once and no system prompt is shown.
        if (uris.isEmpty()) {
            callback(true)
            return
        }
        try {
            val sender = MediaStore.createWriteRequest(contentResolver, uris).intentSender
            // The callback is stored before the prompt starts so onActivityResult can find it.
            // Only one request is held at a time, so a second call replaces the first one's
            // callback.
            uriAccessCallback = callback
            startIntentSenderForResult(sender, WRITE_REQUEST, null, 0, 0, 0)
        } catch (e: Exception) {
            uriAccessCallback = null
            ActivityUtils.showError(this, e)
            callback(false)
        }
    }

    /**
     * Another name for requestUriAccess.
     */
    fun requestWriteAccess(uris: List<Uri>, callback: (Boolean) -> Unit) = requestUriAccess(uris, callback)

    // New folder where the app may not write: the user grants the folder tree, or creates the folder.
    private var documentCallback: ((Boolean) -> Unit)? = null
    private var documentPath = ""

    /**
     * One folder request is pending at a time. A second call replaces the callback and path of the
     * first before its answer arrives.
     */
    fun getDirectAccessToFile(path: String, callback: (Boolean) -> Unit) {
        documentCallback = callback
        documentPath = path
        startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), TREE_REQUEST)
    }

    fun useOTGPath(path: String, callback: (Boolean) -> Unit) {
        documentCallback = callback
        documentPath = path
        // The folder is created under its last path segment: for "/storage/x/New" the suggested
        // title is "New". No tree URI is saved for a created folder.
        startActivityForResult(
            Intent(Intent.ACTION_CREATE_DOCUMENT).setType(DocumentsContract.Document.MIME_TYPE_DIR)
                .putExtra(Intent.EXTRA_TITLE, path.substringAfterLast('/')),
            CREATE_REQUEST
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // These request codes pass through here from every subclass, because they call super
        // first. Subclass codes must not reuse 1004 to 1006 or 100.
        if (requestCode == WRITE_REQUEST) {
            // The callback is taken and cleared before it runs. Each request is answered once, and
            // a callback that starts a new request keeps its new callback.
            val callback = uriAccessCallback
            uriAccessCallback = null
            callback?.invoke(resultCode == RESULT_OK)
        } else if (requestCode == TREE_REQUEST || requestCode == CREATE_REQUEST) {
            val callback = documentCallback
            documentCallback = null
            val uri = data?.data
            // Only a granted tree is kept across restarts and saved under the requested path. A
            // cancelled pick or a created folder saves nothing.
            if (requestCode == TREE_REQUEST && resultCode == RESULT_OK && uri != null) {
                contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                PermissionUtils.saveTreeUri(this, documentPath, uri.toString())
            }
            // Yes needs both RESULT_OK and a returned URI. An OK without data still counts as no.
            callback?.invoke(resultCode == RESULT_OK && uri != null)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 100 is the notification-permission request a copy waits on. A cancelled request has
        // no results, so the callback gets -1, the same value as PERMISSION_DENIED.
        if (requestCode == 100) {
            val callback = permissionCallback
            permissionCallback = null
            callback?.invoke(grantResults.firstOrNull() ?: -1)
        }
    }

    /**
     * Goes through [items] from [index] and asks about each whose name is taken in [destination];
     * the answers, by destination path ("" for all), go to [callback] at the end.
     */
    fun loadMediaPage(
        items: ArrayList<FileDirItem>,
        destination: String,
        index: Int,
        resolutions: LinkedHashMap<String, Int>,
        callback: (LinkedHashMap<String, Int>) -> Unit
    ) {
        // This is where the walk ends, and the collected answers go out unchanged. Empty items
        // reach the callback at once with an empty map.
        if (index == items.size) {
            callback(resolutions)
            return
        }
        val item = items[index]
        // The clash is checked at destination/name, and isDirectory is read from that target path,
        // not from the source.
        val newItem = FileDirItem("$destination/${item.name}", item.name, File("$destination/${item.name}").isDirectory)
        if (File(newItem.path).exists()) {
            // This branch does not go on to the next item. That is left to MediaPageCallback once
            // the dialog is answered.
            ConflictDialog(this, newItem, items.size > 1, MediaPageCallback(resolutions, this, items, destination, callback, newItem, index))
        } else {
            // Names that are free need no answer and leave no entry in resolutions.
            loadMediaPage(items, destination, index + 1, resolutions, callback)
        }
    }
    /** Play's in-app update manager once an update flow has started; with no store none starts. */
    var appUpdateManager: i5.f_2? = null

    companion object {
        private const val WRITE_REQUEST = 1004
        private const val TREE_REQUEST = 1005
        private const val CREATE_REQUEST = 1006

        @JvmStatic var launchCount: Int = 0
        @JvmStatic var returnCount: Int = 0
        @JvmStatic var lastImmediateVer: Int = 0
        @JvmStatic var lastFlexibleVer: Int = 0

        /** Called with the destination path once a copy or move has finished. */
        @JvmStatic var moveCallback: ((String) -> Unit)? = null

        /** The media grid's list, shared with the screens opened from it. */
        @JvmStatic var sharedCount: Int = 0
        /**
         * Companion state lives as long as the process and is shared by every screen. Assigning
         * mediaList replaces sharedList itself, and PreviewActivity reads it.
         */
        @JvmStatic var sharedList: ArrayList<MediaModel> = ArrayList()
        @JvmStatic var mediaList: ArrayList<MediaModel>
            get() = sharedList
            set(value) { sharedList = value }

        /** The media chosen for copy or move. */
        @JvmStatic var copyMedia: ArrayList<MediaModel> = ArrayList()
        @JvmStatic var copyList: ArrayList<MediaModel>
            get() = copyMedia
            set(value) { copyMedia = value }

        /** The search screen's media results. */
        @JvmStatic var filteredMedia: ArrayList<MediaModel> = ArrayList()
        @JvmStatic var allMediaList: ArrayList<MediaModel>
            get() = filteredMedia
            set(value) { filteredMedia = value }

        /** The notification-permission request a copy waits for (request code 100). */
        @JvmStatic var permissionCallback: PermissionRequest? = null

        /**
         * Starts copying (or moving) [items] into [destination]: if there is room, asks about name
         * clashes, then the copy goes ahead through AlbumPermissionCallback.
         */
        @JvmStatic
        fun moveFiles(activity: BaseActivity, destination: String, items: ArrayList<FileDirItem>, callback: CopyBannerCallback?, isCopy: Boolean) {
            // Only a copy is checked for room. A move counts as 0 bytes needed, so the check below
            // is skipped.
            val needed = if (isCopy) items.sumOf { it.calculateSize(activity) } else 0L
            var folder: File? = File(destination)
            // The destination may not exist yet, so the free space is read from its nearest
            // existing ancestor. If no ancestor exists, free stays 0.
            while (folder != null && !folder.exists()) folder = folder.parentFile
            val free = folder?.usableSpace ?: 0L
            // Stops only when free is above 0 and below the need. With needed 500 and free 200 it
            // stops; with free 0 the copy goes on.
            if (needed > 0 && free in 1 until needed) {
                ActivityUtils.showMessage(activity, 1, activity.getString(com.alrivan.R.string.no_space))
                return
            }
            // The clash walk starts at item 0 with no answers yet.
            activity.loadMediaPage(items, destination, 0, LinkedHashMap(), AlbumPermissionCallback(activity, destination, items, callback, isCopy))
        }
    }
}
