package app.ui.callbacks

import app.album.ui.MediaAdapter2 as AdapterMedia
import adapters.AdapterSearchAlbum
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrivan.ui.activity.SearchActivity
import app.media.dao.AlbumModel
import app.media.dao.MediaModel
import app.gallery.album.AnalyticsConfig as AppUtils

/**
 * Runs one UI update on SearchActivity, chosen by kind. Both constructors store the same values.
 * list is unchecked, so each kind casts it to the element type it needs, and callers must pass a
 * matching list.
 */
class SearchViewUpdater : Runnable {

    private val kind: Int
    private val activity: SearchActivity
    private val list: ArrayList<*>

    constructor(activity: SearchActivity, list: ArrayList<*>, kind: Int) {
        this.kind = kind
        this.activity = activity
        this.list = list
    }

    constructor(list: ArrayList<*>, activity: SearchActivity, kind: Int) {
        this.kind = kind
        this.list = list
        this.activity = activity
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                // Expects the adapter to be set already; a null adapter makes the cast throw.
                val adapter = (activity.binding.searchMediaGrid as RecyclerView).adapter as AdapterMedia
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
                val arrayList = list as ArrayList<MediaModel>
                val acOrder = activity
                // The strip appears only with more than 5 results: 6 shows it, 5 hides it.
                // isTransitionPending lets SearchUpdateRunnable kind 0 lay it out.
                if (!arrayList.isEmpty() && arrayList.size > 5) {
                    acOrder.isTransitionPending = true
                    acOrder.runOnUiThread(SearchUpdateRunnable(acOrder, 0))
                } else {
                    (acOrder.binding.searchBanner as LinearLayout).visibility = View.GONE
                }
                // A null adapter means the first load. Later, an empty query shows the whole list,
                // and a non-empty query re-filters through SearchTask kind 0.
                if ((acOrder.binding.searchMediaGrid as RecyclerView).adapter == null) {
                    (acOrder.binding.searchMediaGrid as RecyclerView).adapter = AdapterMedia(acOrder, arrayList, acOrder, false, false)
                } else if (acOrder.query.isEmpty()) {
                    val adapter = (acOrder.binding.searchMediaGrid as RecyclerView).adapter as AdapterMedia
                    adapter.setMedia(arrayList)
                } else {
                    AppUtils.runInBackground(SearchTask(acOrder, acOrder.query, 0))
                }
                if (arrayList.isEmpty()) {
                    (acOrder.binding.searchMediaHeader as TextView).visibility = View.GONE
                } else {
                    (acOrder.binding.searchMediaHeader as TextView).visibility = View.VISIBLE
                }
            }
            // Kinds 3 and 5 do the same thing, as do kinds 4 and 6.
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
            5 -> {
                val adapter = (activity.binding.searchAlbumStrip as RecyclerView).adapter as AdapterSearchAlbum
                adapter.setItems(list as ArrayList<AlbumModel>)
            }
            6 -> {
                if (list.isEmpty()) {
                    (activity.binding.searchAlbumsHeader as TextView).visibility = View.GONE
                } else {
                    (activity.binding.searchAlbumsHeader as TextView).visibility = View.VISIBLE
                }
            }
            else -> {
                // The album counterpart of kind 2: it builds the adapter on the first load,
                // otherwise replaces its items, then updates the header and the menu.
                val acOrder = activity
                if ((acOrder.binding.searchAlbumStrip as RecyclerView).adapter == null) {
                    val q = AdapterSearchAlbum(acOrder, list as ArrayList<AlbumModel>, acOrder.helper)
                    acOrder.runOnUiThread(SearchAdapterRunnable(acOrder, q, 1))
                } else {
                    acOrder.runOnUiThread(SearchViewUpdater(acOrder, list, 5))
                }
                acOrder.runOnUiThread(SearchViewUpdater(list, acOrder, 6))
                acOrder.invalidateOptionsMenu()
            }
        }
    }
}
