package tasks

import android.content.Context
import app.gallery.album.GalleryUtils
import app.media.dao.MediaModel

/**
 * A background step on a folder's cached rows; [kind] picks the job.
 * 4: brings the cached rows of [folder] up to date with a scan: drops the rows whose file is no
 * longer among all its files ([allFiles]), favourites aside, and adds the new files that pass the
 * filter ([filteredFiles]).
 */
class FolderSyncRunnable(
    private val context: Any?,
    private val folder: Any?,
    private val allFiles: Any?,
    private val filteredFiles: Any?,
    private val kind: Int
) : Runnable {
    init {
        // Counted at construction, so storesRunning covers queued work too; the finally in run
        // balances it.
        if (kind == 4) GalleryUtils.storesRunning.incrementAndGet()
    }

    override fun run() {
        when (kind) {
            4 -> try {
                val dao = GalleryUtils.mediaDao(context as Context)
                val cached = dao.getByFolder(folder as String)
                val all = allFiles as List<*>
                // Matching relies on equals between cached rows and scan entries; favourites stay
                // even when their file is gone.
                cached.forEach { if (!it.isFav && !all.contains(it)) dao.delete(it) }
                (filteredFiles as List<*>).forEach { if (!cached.contains(it)) dao.insert(it as MediaModel) }
            } finally {
                // Runs even when a write throws, so the counter returns to its previous value.
                GalleryUtils.storesRunning.decrementAndGet()
            }
        }
    }
}
