package app.ui.callbacks

import app.album.ui.MediaAdapter2 as AdapterMedia
import adapters.AdapterSearchAlbum
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.alrivan.ui.activity.BaseActivity
import com.alrivan.ui.activity.SearchActivity
import app.dispatch.TaskRunnable
import tasks.SearchRunnable
import app.gallery.album.AnalyticsConfig as AppUtils
import ads.ActivityCounter

/**
 * kind 0 updates the strip in binding.searchBanner, kind 1 the album results, any other value the media
 * results. UI changes are posted through runOnUiThread.
 */
class SearchUpdateRunnable(
    private val activity: SearchActivity,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val a = activity
                if (!helpers.AppHelpers.isOnline(a)) {
                    (a.binding.searchBanner as LinearLayout).visibility = View.GONE
                } else if (a.isInitialized && a.isTransitionPending) {
                    // Clearing isInitialized makes this branch run once per pending transition.
                    a.isInitialized = false
                    // Orientation 2 is landscape, where the strip stays hidden.
                    if (a.resources.configuration.orientation == 2) {
                        (a.binding.searchBanner as LinearLayout).visibility = View.GONE
                    } else {
                        (a.binding.searchBanner as LinearLayout).visibility = View.VISIBLE
                    }
                    ActivityCounter.waitForLayout(a.binding.searchBanner as LinearLayout, SearchRunnable(a, 14))
                }
            }
            1 -> {
                val a = activity
                val t = a.albums
                // A null adapter means the first load, so one is built. Later, an empty query
                // shows every album, and a non-empty query re-filters in the background.
                if ((a.binding.searchAlbumStrip as RecyclerView).adapter == null) {
                    val e = AdapterSearchAlbum(a, t, a.helper)
                    a.runOnUiThread(SearchAdapterRunnable(a, e, 0))
                } else {
                    if (a.query.isEmpty()) {
                        a.runOnUiThread(SearchViewUpdater(a, t, 3))
                    } else {
                        AppUtils.runInBackground(SearchTask(a, a.query, 1))
                    }
                }
                // The album header in binding.searchAlbumsHeader is hidden when the list is empty.
                a.runOnUiThread(SearchViewUpdater(t, a, 4))
            }
            else -> {
                val a = activity
                val mediaList = BaseActivity.allMediaList
                // Same pattern for media, using the shared allMediaList. The binding.searchMediaHeader header
                // follows its emptiness.
                if ((a.binding.searchMediaGrid as RecyclerView).adapter == null) {
                    val w = AdapterMedia(a, mediaList, a, false, false)
                    a.runOnUiThread(TaskRunnable(5, a, w))
                } else {
                    a.runOnUiThread(SearchViewUpdater(a, mediaList, 0))
                }
                a.runOnUiThread(SearchViewUpdater(mediaList, a, 1))
            }
        }
    }
}
