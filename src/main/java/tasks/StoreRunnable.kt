package tasks

import ads.ActivityCounter
import android.content.Context
import app.gallery.album.GalleryUtils
import app.media.dao.AlbumModel
import app.media.dao.MediaModel

/**
 * Keeps what a background step found; [kind] picks the job.
 * 27: stores a new album ([item]) and its files ([items]) in the database ([context]).
 * 26: sets up app-open ads from their settings ([item]) and units ([items]) for the main screen
 * ([context]): the settings are kept as the app-open slot; no app-open network is stood in for, so
 * no ad loads.
 */
class StoreRunnable(private val context: Any?, private val item: Any?, private val items: Any?, private val kind: Int) : Runnable {
    init {
        // Only kind 27 counts as a store; kind 26 touches neither counter.
        if (kind == 27) GalleryUtils.storesRunning.incrementAndGet()
    }

    override fun run() {
        when (kind) {
            // Only item is kept; no load is started here.
            26 -> ActivityCounter.appOpenManager = item
            27 -> try {
                val appContext = context as Context
                GalleryUtils.database(appContext).insert(item as AlbumModel)
                val dao = GalleryUtils.mediaDao(appContext)
                (items as List<*>).forEach { dao.insert(it as MediaModel) }
            } finally {
                // Always undone, even when an insert throws.
                GalleryUtils.storesRunning.decrementAndGet()
            }
        }
    }
}
