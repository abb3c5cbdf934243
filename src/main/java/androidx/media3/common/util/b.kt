package androidx.media3.common.util

import ads.ActivityCounter
import android.content.Context
import app.gallery.album.GalleryUtils
import app.media.dao.AlbumModel
import app.media.dao.MediaModel

/**
 * The app's own runnable that R8 merged under this name; [kind] picks the job.
 * 27: stores a new album (c) and its files (d) in the database (context a).
 * 26: sets up app-open ads from their settings (c) and units (d) for the main screen (a): the
 * settings are kept as the app-open slot; no app-open network is stood in for, so no ad loads.
 */
class b(private val a: Any?, private val c: Any?, private val d: Any?, private val kind: Int) : Runnable {
    init {
        if (kind == 27) GalleryUtils.storesRunning.incrementAndGet()
    }

    override fun run() {
        when (kind) {
            26 -> ActivityCounter.appOpenManager = c
            27 -> try {
                val context = a as Context
                GalleryUtils.database(context).insert(c as AlbumModel)
                val dao = GalleryUtils.mediaDao(context)
                (d as List<*>).forEach { dao.insert(it as MediaModel) }
            } finally {
                GalleryUtils.storesRunning.decrementAndGet()
            }
        }
    }
}
