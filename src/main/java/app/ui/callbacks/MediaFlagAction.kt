/*
 * Callback that marks or unmarks one media item as favourite by writing the flag through the media
 * DAO and mirroring it on the in-memory model. It then invalidates the options menu so the menu is
 * rebuilt.
 */
package app.ui.callbacks

import com.alrivan.ui.activity.PreviewActivity
import app.media.dao.MediaModel
import app.gallery.album.GalleryUtils

class MediaFlagAction(
    private val activity: PreviewActivity,
    private val media: MediaModel,
    private val mode: Int
) : () -> Unit {

    override fun invoke() {
        // Modes 0 and 2 store favourite (setFav with 1), while mode 1 and every other value clear
        // it (setFav with 0); for example, mode 7 unmarks.
        when (mode) {
            0 -> {
                val mediaDao = GalleryUtils.mediaDao(activity)
                mediaDao.setFav(1, media.mediaId)
                media.isFav = true
                activity.invalidateOptionsMenu()
            }
            1 -> {
                val mediaDao = GalleryUtils.mediaDao(activity)
                mediaDao.setFav(0, media.mediaId)
                media.isFav = false
                activity.invalidateOptionsMenu()
            }
            2 -> {
                val mediaDao = GalleryUtils.mediaDao(activity)
                mediaDao.setFav(1, media.mediaId)
                media.isFav = true
                activity.invalidateOptionsMenu()
            }
            else -> {
                val mediaDao = GalleryUtils.mediaDao(activity)
                mediaDao.setFav(0, media.mediaId)
                media.isFav = false
                activity.invalidateOptionsMenu()
            }
        }
    }
}
