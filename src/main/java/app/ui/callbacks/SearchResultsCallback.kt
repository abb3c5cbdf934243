/*
 * Handles loaded search data for SearchActivity: index 0 receives albums, and any other index
 * receives media items. Each call comes with a Boolean that, when true, clears the matching
 * loading or search-started flag. The list is stored as a copy on the activity, and a UI refresh
 * is posted.
 */
package app.ui.callbacks

import app.media.dao.AlbumModel
import app.media.dao.MediaModel
import com.alrivan.ui.activity.BaseActivity
import com.alrivan.ui.activity.SearchActivity

class SearchResultsCallback(
    private val activity: SearchActivity,
    private val index: Int
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        when (index) {
            0 -> {
                p1 as ArrayList<AlbumModel>
                p2 as Boolean
                // The flag is cleared only when the Boolean is true, but the album list is
                // replaced on every call.
                if (p2) {
                    activity.isAlbumLoading = false
                }
                activity.albums = ArrayList(p1)
                activity.runOnUiThread(
                    SearchUpdateRunnable(
                        activity,
                        1
                    )
                )
            }

            else -> {
                p1 as ArrayList<MediaModel>
                p2 as Boolean
                if (p2) {
                    activity.isSearchStarted = false
                }
                // Checked items are dropped, and the result is copied separately into
                // BaseActivity.filteredMedia, so later filtering does not alter mediaItems.
                val filtered = p1.filter { !it.isChecked }.toMutableList()
                activity.mediaItems = ArrayList(filtered)
                BaseActivity.filteredMedia = ArrayList(activity.mediaItems)
                activity.runOnUiThread(
                    SearchViewUpdater(
                        (activity.mediaItems),
                        activity,
                        2
                    )
                )
            }
        }
    }
}
