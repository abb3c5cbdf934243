package androidx.media3.exoplayer.source

import android.content.Context
import app.gallery.album.GalleryUtils
import app.media.dao.MediaModel

/**
 * The app's own runnable that R8 merged under this name; [kind] picks the job.
 * 4: brings the cached rows of folder b up to date with a scan: drops the rows whose file is no
 * longer among all its files (c), favourites aside, and adds the new files that pass the filter (d).
 */
class h_2(private val a: Any?, private val b: Any?, private val c: Any?, private val d: Any?, private val kind: Int) : Runnable {
    init {
        if (kind == 4) GalleryUtils.storesRunning.incrementAndGet()
    }

    override fun run() {
        when (kind) {
            4 -> try {
                val dao = GalleryUtils.mediaDao(a as Context)
                val cached = dao.getByFolder(b as String)
                val all = c as List<*>
                cached.forEach { if (!it.isFav && !all.contains(it)) dao.delete(it) }
                (d as List<*>).forEach { if (!cached.contains(it)) dao.insert(it as MediaModel) }
            } finally {
                GalleryUtils.storesRunning.decrementAndGet()
            }
        }
    }
}
