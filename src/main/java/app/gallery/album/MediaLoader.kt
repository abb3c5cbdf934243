/*
 * Loads media for one view in two passes: cached database rows first, then a fresh scan. Each pass
 * is filtered by sortFlags and sorted by the stored media sort settings. The cached list goes to
 * action with true. The scanned list goes with false only when the two lists' hashCodes differ,
 * and then the database is brought in line: non-favourite cached items missing from the scan are
 * deleted, and non-favourite scanned items that are not cached are inserted.
 */
package app.gallery.album

import android.content.Context
import app.media.dao.MediaModel

class MediaLoader(
    private val type: Int,
    private val sortFlags: Int,
    private val context: Context,
    private val action: (List<MediaModel>, Boolean) -> Unit,
    private val value: String?
) : () -> Unit {
    override fun invoke() {
        val dbMedia = try {
            // Types 0, 2, 8 and 16 select fixed queries. Any other type treats value as a folder
            // path; with no value there are no cached rows.
            when (type) {
                0 -> GalleryUtils.mediaDao(context).getAllMedia()
                2 -> GalleryUtils.mediaDao(context).getVideos()
                8 -> GalleryUtils.mediaDao(context).getFavourites()
                16 -> GalleryUtils.mediaDao(context).getSearchResults("%$value%")
                else -> value?.let { GalleryUtils.mediaDao(context).getByFolder(it) } ?: arrayListOf()
            }
        } catch (ignored: Exception) {
            arrayListOf()
        }
        val dbFiltered = GalleryUtils.sortMedia(GalleryUtils.filterMedia(dbMedia as ArrayList<MediaModel>, sortFlags), GalleryUtils.mediaSortType(context), GalleryUtils.mediaSortFlags(context), GalleryUtils.mediaSortOrder(context), false)
        // A new ArrayList is passed, so the receiver does not hold dbFiltered itself.
        action.invoke(ArrayList(dbFiltered.toList()), true)
        val media = GalleryUtils.loadMedia(context, type, value)
        val mediaFiltered = GalleryUtils.sortMedia(GalleryUtils.filterMedia(media, sortFlags), GalleryUtils.mediaSortType(context), GalleryUtils.mediaSortFlags(context), GalleryUtils.mediaSortOrder(context), false)
        // A list's hashCode depends on item order and on each item's hashCode, so the same items
        // in a different order count as a change.
        if (dbFiltered.hashCode() != mediaFiltered.hashCode()) {
            action.invoke(ArrayList(mediaFiltered.toList()), false)
            val staleItems = arrayListOf<MediaModel>()
            dbFiltered.forEach {
                if (!it.isFav) {
                    if (!mediaFiltered.contains(it)) staleItems.add(it)
                }
            }
            staleItems.forEach {
                GalleryUtils.mediaDao(context).delete(it)
            }
            mediaFiltered.forEach {
                if (!it.isFav) {
                    if (!dbFiltered.contains(it)) GalleryUtils.mediaDao(context).insert(it)
                }
            }
        }
    }
}
