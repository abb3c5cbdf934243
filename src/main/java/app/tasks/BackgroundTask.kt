package app.tasks

import app.album.ui.MediaGridAdapter
import app.gallery.album.AnalyticsConfig
import app.media.dao.MediaModel
import java.io.File

/**
 * Deletes [items] off the main thread: the file, its MediaStore row and its cached row. The path of
 * an item whose file could not be deleted goes to [failedPaths]. Kind 5 is the only kind.
 */
class BackgroundTask(
    private val items: ArrayList<MediaModel>,
    private val adapter: MediaGridAdapter,
    private val failedPaths: HashSet<String>,
    private val kind: Int
) : Runnable {
    override fun run() {
        val context = adapter.activity.applicationContext
        // failedPaths is filled on this worker thread; read it only after run returns.
        for (item in items) {
            val file = File(item.path)
            // A file that is already gone still has its rows removed. Only a failed delete keeps
            // the rows, so the item stays listed.
            if (file.exists() && !file.delete()) {
                failedPaths.add(item.path)
                continue
            }
            context.contentResolver.delete(AnalyticsConfig.getMediaUri(item), null, null)
            AnalyticsConfig.getMediaDao(context).delete(item)
        }
    }
}
