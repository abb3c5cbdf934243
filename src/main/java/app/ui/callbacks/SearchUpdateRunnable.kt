/*
 * Runnable that refreshes one part of the search screen, chosen by kind. For the album and media
 * results, it creates the adapter on the first run and later only updates its items, and the
 * matching header is toggled after every run. Banner changes are made directly, while list work is
 * posted to the UI thread through SearchAdapterRunnable, TaskRunnable or SearchViewUpdater.
 */
package app.ui.callbacks

import app.album.ui.MediaGridAdapter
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
                // When offline, the banner is hidden and nothing else happens.
                if (!helpers.AppHelpers.isOnline(activity)) {
                    activity.binding.searchBanner.visibility = View.GONE
                } else if (activity.isInitialized && activity.isTransitionPending) {
                    activity.isInitialized = false
                    // In landscape the strip stays hidden.
                    if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        activity.binding.searchBanner.visibility = View.GONE
                    } else {
                        activity.binding.searchBanner.visibility = View.VISIBLE
                    }
                    ActivityCounter.waitForLayout(activity.binding.searchBanner, SearchRunnable(activity, 14))
                }
            }
            1 -> {
                val albums = activity.albums
                if (activity.binding.searchAlbumStrip.adapter == null) {
                    val adapter = AdapterSearchAlbum(activity, albums, activity.albumClickListener)
                    activity.runOnUiThread(SearchAdapterRunnable(activity, adapter, 0))
                } else {
                    // An empty query shows every album through updater kind 3; otherwise, a
                    // background SearchTask of kind 1 filters by the query.
                    if (activity.query.isEmpty()) {
                        activity.runOnUiThread(SearchViewUpdater(activity, albums, 3))
                    } else {
                        AnalyticsConfig.runInBackground(SearchTask(activity, activity.query, 1))
                    }
                }
                // The album header in binding.searchAlbumsHeader is hidden when the list is empty.
                activity.runOnUiThread(SearchViewUpdater(albums, activity, 4))
            }
            else -> {
                // Media results are read from BaseActivity.allMediaList, not from a field of the
                // search activity.
                val mediaList = BaseActivity.allMediaList
                // Same pattern for media, using the shared allMediaList. The binding.searchMediaHeader header
                // follows its emptiness.
                if (activity.binding.searchMediaGrid.adapter == null) {
                    val adapter = MediaGridAdapter(activity, mediaList, activity, false, false)
                    activity.runOnUiThread(TaskRunnable(5, activity, adapter))
                } else {
                    // Unlike the album branch, there is no query check here, so an existing grid
                    // always receives the full shared list through updater kind 0.
                    activity.runOnUiThread(SearchViewUpdater(activity, mediaList, 0))
                }
                activity.runOnUiThread(SearchViewUpdater(mediaList, activity, 1))
            }
        }
    }
}
