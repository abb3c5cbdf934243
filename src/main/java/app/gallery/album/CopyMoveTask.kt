/*
 * execute marks the activity as copying, runs the work on a new thread and posts finish to the
 * main looper, so listener calls and the copyTask reset happen on the UI thread. run walks the
 * items and applies a resolution to each clash. transfer tries a rename for moves before falling
 * back to a recursive copy. The paths of written files are gathered for one media scan at the end.
 */
package app.gallery.album

import android.os.Handler
import android.os.Looper
import androidx.core.util.Pair
import app.gallery.file.FileUtils
import app.gallery.listeners.PermissionUtils
import app.media.dao.FileDirItem
import app.ui.callbacks.AlbumNotifier
import app.ui.callbacks.CopyBannerCallback
import app.util.ActivityUtils
import com.alrivan.ui.activity.BaseActivity
import java.io.File

/**
 * Copies (or moves) files and folders into a folder on a background thread, resolving each name
 * clash by [resolutions] (by destination path, or "" for all): 1 skip, 2 overwrite, 3 merge,
 * 4 keep both. Then reports through [listener] on the main thread. [cancelled] stops it before
 * the next item.
 */
class CopyMoveTask(
    private val activity: BaseActivity,
    private val copyOnly: Boolean,
    private val resolutions: LinkedHashMap<String, Int>,
    private val listener: AlbumNotifier,
    private val callback: CopyBannerCallback?
) {
    /**
     * Volatile so a write from any thread is seen by the worker, which checks it before each item
     * and each copied file.
     */
    @Volatile
    var cancelled = false
    /**
     * toTransfer counts the items not skipped and transferred the ones that succeeded; finish
     * compares the two.
     */
    private var toTransfer = 0
    private var transferred = 0
    private val scanPaths = ArrayList<String>()

    fun execute(params: Pair<ArrayList<FileDirItem>, String>) {
        activity.copyStateChanged(true)
        Thread {
            val success = run(params.first!!, params.second!!)
            Handler(Looper.getMainLooper()).post { finish(success, params.second!!) }
        }.start()
    }

    private fun run(files: ArrayList<FileDirItem>, destination: String): Boolean {
        toTransfer = files.size
        for (file in files) {
            // Cancelling ends the loop but still returns true, so finish reports a partial result
            // rather than a failure.
            if (cancelled) break
            try {
                val newPath = "$destination/${file.name}"
                var target = FileDirItem(newPath, file.name, file.isDirectory)
                if (File(newPath).exists()) {
                    when (resolution(newPath)) {
                        1 -> {
                            toTransfer--
                            continue
                        }
                        // Overwrite deletes the existing item first, and if that fails the whole
                        // run stops as a failure. Merge (3) keeps the same target, so copy writes
                        // into the existing folder.
                        2 -> if (!File(newPath).deleteRecursively()) return false
                        4 -> {
                            val free = alternativeFile(File(newPath))
                            target = FileDirItem(free.absolutePath, free.name, file.isDirectory)
                        }
                    }
                }
                if (transfer(file, target)) transferred++
            } catch (e: Exception) {
                ActivityUtils.showError(activity, e)
                return false
            }
        }
        return true
    }

    /**
     * A "" entry applies to every clash and wins over a per-path entry; with neither, the item is
     * skipped. Example: {"": 4} keeps both for every name.
     */
    private fun resolution(path: String): Int = resolutions[""] ?: resolutions[path] ?: 1

    private fun transfer(source: FileDirItem, target: FileDirItem): Boolean {
        val from = File(source.path)
        val to = File(target.path)
        // A move first tries a rename, which is attempted only when the target is free; on success
        // MediaStore is pointed at the new path.
        if (!copyOnly && !to.exists() && from.renameTo(to)) {
            PermissionUtils.updateMediaStorePath(activity, from.absolutePath, to.absolutePath)
            scanPaths.add(to.absolutePath)
            return true
        }
        val copied = copy(from, to)
        // A move done by copying deletes the source only after the whole copy succeeded.
        if (copied && !copyOnly) from.deleteRecursively()
        return copied
    }

    // a folder is merged into an existing one: its files are copied over whatever has their names
    private fun copy(from: File, to: File): Boolean {
        if (cancelled) return false
        if (from.isDirectory) {
            if (!to.exists() && !FileUtils.ensureDirectory(activity, to.absolutePath)) return false
            return (from.listFiles() ?: emptyArray()).all { copy(it, File(to, it.name)) }
        }
        val ok = FileUtils.copyFile(
            activity,
            FileDirItem(from.absolutePath, from.name, false, 0, from.length()),
            FileDirItem(to.absolutePath, to.name)
        )
        if (ok) scanPaths.add(to.absolutePath)
        return ok
    }

    /** "name(1).ext", "name(2).ext", … : the first that is free. */
    private fun alternativeFile(file: File): File {
        val base = if (file.isDirectory) file.name else file.nameWithoutExtension
        // A folder or a file without an extension gets no suffix: album becomes album(1),
        // photo.jpg becomes photo(1).jpg.
        val ext = if (file.isDirectory || file.extension.isEmpty()) "" else "." + file.extension
        var index = 1
        var candidate: File
        do {
            candidate = File(file.parentFile, "$base($index)$ext")
            index++
        } while (candidate.exists())
        return candidate
    }

    private fun finish(success: Boolean, destination: String) {
        // Clearing copyTask and scanning happen on both outcomes, so files written before a
        // failure are still indexed.
        activity.copyTask = null
        PermissionUtils.scanFiles(activity, scanPaths, null)
        if (success) {
            // with every item skipped nothing was copied: not a full result
            listener.showMoveResult(copyOnly, toTransfer > 0 && transferred >= toTransfer, destination, transferred == 1)
        } else {
            listener.showFailureMessage()
        }
        activity.copyStateChanged(false)
    }
}
