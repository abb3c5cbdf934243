package app.ui.callbacks

import app.album.ui.MediaAdapter2
import adapters.AdapterSearchAlbum
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.alrivan.ui.activity.BaseActivity
import com.alrivan.ui.activity.SearchActivity
import app.dispatch.TaskRunnable
import tasks.SearchRunnable
import app.gallery.album.AnalyticsConfig
import ads.ActivityCounter
import android.content.res.Configuration

/**
 * kind 0 updates the strip in binding.b, kind 1 the album results, any other value the media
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
                if (!com.bumptech.glide.c.U(a)) {
                    (a.binding.b as LinearLayout).visibility = View.GONE
                } else if (a.isInitialized && a.isTransitionPending) {
                    // Clearing isInitialized makes this branch run once per pending transition.
                    a.isInitialized = false
                    // In landscape the strip stays hidden.
                    if (a.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        (a.binding.b as LinearLayout).visibility = View.GONE
                    } else {
                        (a.binding.b as LinearLayout).visibility = View.VISIBLE
                    }
                    ActivityCounter.waitForLayout(a.binding.b as LinearLayout, SearchRunnable(a, 14))
                }
            }
            1 -> {
                val a = activity
                val albums = a.albums
                // A null adapter means the first load, so one is built. Later, an empty query
                // shows every album, and a non-empty query re-filters in the background.
                if ((a.binding.g as RecyclerView).adapter == null) {
                    val adapter = AdapterSearchAlbum(a, albums, a.helper)
                    a.runOnUiThread(SearchAdapterRunnable(a, adapter, 0))
                } else {
                    if (a.query.isEmpty()) {
                        a.runOnUiThread(SearchViewUpdater(a, albums, 3))
                    } else {
                        AnalyticsConfig.runInBackground(SearchTask(a, a.query, 1))
                    }
                }
                // The album header in binding.h is hidden when the list is empty.
                a.runOnUiThread(SearchViewUpdater(albums, a, 4))
            }
            else -> {
                val a = activity
                val mediaList = BaseActivity.allMediaList
                // Same pattern for media, using the shared allMediaList. The binding.i header
                // follows its emptiness.
                if ((a.binding.f as RecyclerView).adapter == null) {
                    val adapter = MediaAdapter2(a, mediaList, a, false, false)
                    a.runOnUiThread(TaskRunnable(5, a, adapter))
                } else {
                    a.runOnUiThread(SearchViewUpdater(a, mediaList, 0))
                }
                a.runOnUiThread(SearchViewUpdater(mediaList, a, 1))
            }
        }
    }
}
