package app.util

import app.album.ui.AlbumGridAdapter
import app.gallery.album.AnalyticsConfig
import app.gallery.album.GalleryUtils
import app.media.dao.AlbumModel
import com.alrivan.ui.activity.BaseActivity
import java.io.File

/**
 * After the folder of [album] (at [oldPath]) was renamed to the path it is given: the album, its
 * stored row and the row of [adapter] follow, and selection mode ends.
 */
class RenameCallback(
    val album: AlbumModel,
    val activity: BaseActivity,
    val oldPath: String,
    val adapter: AlbumGridAdapter,
    val kind: Int
) : (String) -> Unit {
    override fun invoke(newPath: String) {
        album.name = File(newPath).name
        album.path = newPath
        // The thumbnail keeps its file name under the new folder: /a/old/x.jpg becomes
        // /a/new/x.jpg.
        album.thumb = File(newPath, File(album.thumb).name).absolutePath
        // the stored rows change off the main thread, the views on it
        AnalyticsConfig.execute {
            // Matches the row by oldPath, since its path changes in this same update.
            GalleryUtils.database(activity).update(album.name, album.thumb, album.path, album.count, album.size, album.lastModified, album.dateTaken, album.mediaId, album.type, oldPath)
            // Drops the cached media of the old folder.
            GalleryUtils.mediaDao(activity).evict(oldPath)
            activity.runOnUiThread {
                adapter.actionMode?.finish()
                adapter.notifyDataSetChanged()
            }
        }
    }
}
