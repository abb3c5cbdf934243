/*
 * Runnable that applies one search-screen update chosen by kind. Kinds 0, 3 and 5 replace the
 * items of the media grid or album strip adapter, and kinds 1, 4 and 6 hide a header when the list
 * is empty. Kind 2 fully refreshes the media results and any other kind fully refreshes the
 * albums. The untyped list is cast according to kind, so callers must pass MediaModel lists for
 * kinds 0 and 2, and AlbumModel lists for kinds 3, 5 and the album refresh.
 */
package app.ui.callbacks

import app.album.ui.MediaGridAdapter
import adapters.AdapterSearchAlbum
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrivan.ui.activity.SearchActivity
import app.media.dao.AlbumModel
import app.media.dao.MediaModel
import app.gallery.album.AnalyticsConfig

class SearchViewUpdater : Runnable {

    private val kind: Int
    private val activity: SearchActivity
    private val list: ArrayList<*>

    constructor(activity: SearchActivity, list: ArrayList<*>, kind: Int) {
        this.kind = kind
        this.activity = activity
        this.list = list
    }

    /**
     * Stores the same fields as the other constructor; only the parameter order differs.
     */
    constructor(list: ArrayList<*>, activity: SearchActivity, kind: Int) {
        this.kind = kind
        this.list = list
        this.activity = activity
    }

    /**
     * These casts are unchecked, so a list of the wrong element type only fails once its items are
     * read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                // The cast throws if the grid has no adapter yet, so kind 0 must only run after
                // the adapter exists.
                val adapter = activity.binding.searchMediaGrid.adapter as MediaGridAdapter
                adapter.setMedia(list as ArrayList<MediaModel>)
            }
            1 -> {
                // binding.searchMediaHeader is hidden when the media list is empty.
                if (list.isEmpty()) {
                    (activity.binding.searchMediaHeader as TextView).visibility = View.GONE
                } else {
                    (activity.binding.searchMediaHeader as TextView).visibility = View.VISIBLE
                }
            }
            2 -> {
                val media = list as ArrayList<MediaModel>
                // The banner needs more than five results: six items set isTransitionPending and
                // post banner kind 0, while five or fewer hide the banner.
                if (!media.isEmpty() && media.size > 5) {
                    // SearchUpdateRunnable kind 0 acts only while this flag and isInitialized are
                    // both true.
                    activity.isTransitionPending = true
                    activity.runOnUiThread(SearchUpdateRunnable(activity, 0))
                } else {
                    activity.binding.searchBanner.visibility = View.GONE
                }
                if (activity.binding.searchMediaGrid.adapter == null) {
                    activity.binding.searchMediaGrid.adapter = MediaGridAdapter(activity, media, activity, false, false)
                } else if (activity.query.isEmpty()) {
                    val adapter = activity.binding.searchMediaGrid.adapter as MediaGridAdapter
                    adapter.setMedia(media)
                } else {
                    // With a query, the full list is not shown; instead, a background SearchTask
                    // of kind 0 filters it.
                    AnalyticsConfig.runInBackground(SearchTask(activity, activity.query, 0))
                }
                if (media.isEmpty()) {
                    activity.binding.searchMediaHeader.visibility = View.GONE
                } else {
                    activity.binding.searchMediaHeader.visibility = View.VISIBLE
                }
            }
            3 -> {
                val adapter = (activity.binding.searchAlbumStrip as RecyclerView).adapter as AdapterSearchAlbum
                adapter.setItems(list as ArrayList<AlbumModel>)
            }
            4 -> {
                if (list.isEmpty()) {
                    (activity.binding.searchAlbumsHeader as TextView).visibility = View.GONE
                } else {
                    (activity.binding.searchAlbumsHeader as TextView).visibility = View.VISIBLE
                }
            }
            // Same as kind 3; the album refresh below posts this kind.
            5 -> {
                val adapter = (activity.binding.searchAlbumStrip as RecyclerView).adapter as AdapterSearchAlbum
                adapter.setItems(list as ArrayList<AlbumModel>)
            }
            // Same as kind 4; the album refresh below posts this kind.
            6 -> {
                if (list.isEmpty()) {
                    (activity.binding.searchAlbumsHeader as TextView).visibility = View.GONE
                } else {
                    (activity.binding.searchAlbumsHeader as TextView).visibility = View.VISIBLE
                }
            }
            else -> {
                if (activity.binding.searchAlbumStrip.adapter == null) {
                    val adapter = AdapterSearchAlbum(activity, list as ArrayList<AlbumModel>, activity.albumClickListener)
                    activity.runOnUiThread(SearchAdapterRunnable(activity, adapter, 1))
                } else {
                    activity.runOnUiThread(SearchViewUpdater(activity, list, 5))
                }
                activity.runOnUiThread(SearchViewUpdater(list, activity, 6))
                activity.invalidateOptionsMenu()
            }
        }
    }
}
