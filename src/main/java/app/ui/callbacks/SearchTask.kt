package app.ui.callbacks

import app.media.dao.AlbumModel
import app.media.dao.MediaModel
import com.alrivan.ui.activity.SearchActivity

/**
 * Filters the loaded results again by [query] off the main thread after a reload, kind 0 the media
 * and any other kind the albums, and hands the ranked list to the screen.
 */
class SearchTask(
    private val activity: SearchActivity,
    private val query: String,
    private val kind: Int
) : Runnable {
    override fun run() {
        if (kind == 0) {
            // Filtering copies into a new list, so the screen's own lists stay as they are.
            val media = activity.mediaItems.filterTo(ArrayList<MediaModel>()) { it.name.contains(query, ignoreCase = true) }
            media.sortWith(QueryComparator(query, 0))
            // The updater gets kind 0 for media and 3 for albums; the sorted list is handed back
            // on the UI thread.
            activity.runOnUiThread(SearchViewUpdater(activity, media, 0))
        } else {
            val albums = activity.albums.filterTo(ArrayList<AlbumModel>()) { it.name.contains(query, ignoreCase = true) }
            albums.sortWith(QueryComparator(query, 1))
            activity.runOnUiThread(SearchViewUpdater(activity, albums, 3))
        }
    }
}
