/*
 * Chains the permission steps before a copy or move and ends by starting a CopyMoveTask. Mode 2
 * checks write access and may hand off to a mode-1 callback. Mode 3 waits for the per-item counts,
 * then wraps the files and target path into a mode-4 callback. Mode 4 runs the task. Each step
 * builds the next instance itself, so callers create only the first one, and the activity, flag
 * and banner callback pass down the chain unchanged.
 */
package app.ui.callbacks

import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import app.gallery.album.CopyMoveTask
import app.media.dao.FileDirItem
import app.permissions.PermissionRequest
import app.gallery.listeners.PermissionUtils
import helpers.AppHelpers
import com.alrivan.ui.activity.BaseActivity
import java.util.LinkedHashMap
import com.alrivan.R

// Modes 0-2 get a Boolean grant result, mode 3 the per-item counts and mode 4 a permission result code;
// in mode 4 items holds the count map and path the (items, path) pair.
class AlbumPermissionCallback private constructor(
    private val mode: Int,
    private val activity: BaseActivity,
    private val items: Any?,
    private val path: Any?,
    private val flag: Boolean,
    private val callback: CopyBannerCallback?
) : (Any?) -> Unit {

    /**
     * Builds a mode-3 callback; path comes before items here, the reverse of the constructor that
     * takes a mode.
     */
    constructor(
        activity: BaseActivity,
        path: String,
        items: ArrayList<FileDirItem>,
        callback: CopyBannerCallback?,
        flag: Boolean
    ) : this(3, activity, items, path, flag, callback)

    constructor(
        activity: BaseActivity,
        items: ArrayList<FileDirItem>,
        path: String,
        flag: Boolean,
        callback: CopyBannerCallback?,
        mode: Int
    ) : this(mode, activity, items, path, flag, callback)

    /**
     * Builds the mode-4 callback; the pair is kept in the path slot and is unpacked only when the
     * task runs.
     */
    constructor(
        activity: BaseActivity,
        flag: Boolean,
        resultMap: LinkedHashMap<String, Int>,
        callback: CopyBannerCallback?,
        pair: Pair<ArrayList<FileDirItem>, String>
    ) : this(4, activity, resultMap, pair, flag, callback)

    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                // A false result leaves the files in place and shows no message.
                if (p1 as Boolean) {
                    BaseActivity.moveFiles(
                        activity,
                        path as String,
                        items as ArrayList<FileDirItem>,
                        callback,
                        flag,
                    )
                }
            }
            1 -> {
                if (p1 as Boolean) {
                    BaseActivity.moveFiles(
                        activity,
                        path as String,
                        items as ArrayList<FileDirItem>,
                        callback,
                        flag,
                    )
                }
            }
            2 -> {
                if (p1 as Boolean) {
                    // When a write request is needed, the move waits for the activity's grant and
                    // resumes through a mode-1 callback; otherwise it runs at once.
                    val needsRequest = PermissionUtils.needsWriteRequest(activity)
                    val files = items as ArrayList<FileDirItem>
                    if (needsRequest) {
                        val requestItems = PermissionUtils.getWriteRequestItems(activity, files)
                        activity.requestWriteAccess(
                            requestItems,
                            AlbumPermissionCallback(activity, files, path as String, flag, callback, 1)
                        )
                    } else {
                        BaseActivity.moveFiles(activity, path as String, files, callback, flag)
                    }
                }
            }
            3 -> {
                val map = p1 as LinkedHashMap<String, Int>
                val pair = Pair(items as ArrayList<FileDirItem>, path as String)
                val next = AlbumPermissionCallback(activity, flag, map, callback, pair)
                // Below Android 13 (API 33) no runtime check is made, and the next step gets 0,
                // the same code as a grant, so the task starts directly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    next.invoke(0)
                } else {
                    val request = PermissionRequest(next, activity)
                    // Any earlier pending request is cleared first, so none is left registered
                    // when the permission is already granted.
                    BaseActivity.permissionCallback = null
                    if (ContextCompat.checkSelfPermission(activity, AppHelpers.permissionName(activity, 3)) == PackageManager.PERMISSION_GRANTED) {
                        request.invoke(0)
                    } else {
                        BaseActivity.permissionCallback = request
                        // The request stays in BaseActivity.permissionCallback while the system
                        // dialog for request code 100 is shown.
                        ActivityCompat.requestPermissions(activity, arrayOf(AppHelpers.permissionName(activity, 3)), 100)
                    }
                }
            }
            else -> {
                val result = (p1 as Number).toInt()
                // 0 equals PackageManager.PERMISSION_GRANTED; any other code shows a toast, and no
                // task starts.
                if (result == 0) {
                    val notifier = activity.notifier
                    val task = CopyMoveTask(
                        activity,
                        flag,
                        items as LinkedHashMap<String, Int>,
                        notifier,
                        callback
                    )
                    // The task is stored on the activity before execution, so the activity holds a
                    // reference to the running copy.
                    activity.copyTask = task
                    task.execute(path as Pair<ArrayList<FileDirItem>, String>)
                } else {
                    val message = activity.getString(R.string.no_post_notifications_permissions)
                    AppHelpers.showToast(activity, 0, message)
                }
            }
        }
    }
}
