/*
 * Filters SearchActivity's media and albums by name as the query text changes, and toggles the
 * search and clear icons. Each change starts two background jobs that filter, sort with
 * QueryComparator and post the result to the UI thread. The media result goes into the shared
 * BaseActivity.filteredMedia.
 */
package app.ui.callbacks

import android.text.Editable
import android.text.TextWatcher
import app.gallery.album.AnalyticsConfig
import app.media.dao.AlbumModel
import app.media.dao.MediaModel
import views.hide
import views.show
import com.alrivan.ui.activity.BaseActivity
import com.alrivan.ui.activity.SearchActivity

class SearchTextWatcher(
    private val activity: SearchActivity
) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence?, 
        start: Int, 
        count: Int, 
        after: Int
    ) {}

    override fun onTextChanged(
        s: CharSequence?, 
        start: Int, 
        before: Int, 
        count: Int
    ) {
        with(activity.binding) {
            // Null or empty text shows the search icon; an empty query also matches every name in
            // the jobs below.
            if (s.isNullOrEmpty()) {
                searchIcon.show()
                searchClear.hide()
            } else {
                searchIcon.hide()
                searchClear.show()
            }
        }
        val input = s.toString()
        activity.query = input
        AnalyticsConfig.runInBackground {
            try {
                // filteredMedia gets a new list on each change, and the sort below runs on that
                // list only when it holds two or more items.
                BaseActivity.filteredMedia = activity.mediaItems.filter { media ->
                    media.name.contains(input, ignoreCase = true)
                } as ArrayList<MediaModel>
                // Sort if we have results
                if (BaseActivity.filteredMedia.size > 1) {
                    BaseActivity.filteredMedia.sortWith(QueryComparator(input, 0))
                }
                activity.runOnUiThread(SearchUpdateRunnable(activity, 2))

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The album job reads the query stored on the activity at this moment, which equals input.
        val query = activity.query
        AnalyticsConfig.runInBackground {
            try {
                val filteredAlbums = activity.albums.filter { album ->
                    album.name.contains(query, ignoreCase = true)
                } as ArrayList<AlbumModel>
                // Sort if we have results
                if (filteredAlbums.size > 1) {
                    filteredAlbums.sortWith(QueryComparator(query, 1))
                }
                activity.runOnUiThread(SearchViewUpdater(activity, filteredAlbums, 7))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
