/*
 * Applies a newly loaded album or story list to the album activity's views. It touches views, so
 * it must run on the main thread. The public constructor that is picked sets a private action, 0
 * for albums and 1 for stories, and run branches on it. Albums drive the header visibility, a
 * one-time story tip, the grid adapter and the empty-state text. Stories stop the shimmer
 * placeholder and fill the story list.
 */
package app.ui.callbacks

import android.view.View
import androidx.core.text.HtmlCompat
import app.album.ui.AlbumGridAdapter
import com.alrivan.adapter.AdapterStory
import app.media.dao.AlbumModel
import app.media.dao.StoryModel
import com.alrivan.ui.activity.AlbumActivity
import tasks.StoryTipRunnable
import views.hide
import views.show

/**
 * items is typed as a list of anything. The two constructors ensure it holds AlbumModel when
 * action is 0 and StoryModel when action is 1, and the unchecked casts in run rely on that.
 */
class AlbumUpdateRunnable private constructor(
    private val action: Int,
    private val activity: AlbumActivity,
    private val items: ArrayList<*>
) : Runnable {

    // updates the stories
    constructor(activity: AlbumActivity, items: ArrayList<StoryModel>) : this(1, activity, items)

    // updates the albums
    constructor(items: ArrayList<AlbumModel>, activity: AlbumActivity) : this(0, activity, items)

    override fun run() {
        if (action == 0) {
            // The size > 2 check already implies isNotEmpty. Three or more albums mark the
            // activity as having enough albums and show the header (an earlier, smaller list such
            // as the first start's empty cache may have hidden it); otherwise it is hidden.
            if (items.isNotEmpty() && items.size > 2) {
                (activity).hasEnoughAlbums = true
                (activity).binding.layoutHeader.visibility = View.VISIBLE
                // The tip is posted at most once, because the pending flag is cleared before
                // StoryTipRunnable is posted. Later runs with three or more albums therefore do
                // not post it again.
                if ((activity).showTipPending) {
                    (activity).showTipPending = false
                    activity.runOnUiThread(
                        StoryTipRunnable(
                            activity,
                            20
                        )
                    )
                }
            } else {
                (activity).binding.layoutHeader.visibility = View.GONE
            }
            // The first run builds the adapter around the very list that was passed in. Later runs
            // go through the hash comparison below instead.
            if ((activity).binding.recyclerviewAlbum.adapter == null) {
                (activity).binding.recyclerviewAlbum.adapter = AlbumGridAdapter(activity, items as ArrayList<AlbumModel>, activity, (activity).isPickMode)
            } else {
                val albumAdapter = (activity).binding.recyclerviewAlbum.adapter as AlbumGridAdapter
                // ArrayList.clone makes a shallow copy, so the adapter holds its own list object
                // while the album models themselves stay shared.
                val newList = items.clone() as ArrayList<AlbumModel>
                // refresh only when the list has changed
                if (newList.hashCode() != albumAdapter.albumListHash) {
                    albumAdapter.albumListHash = newList.hashCode()
                    albumAdapter.albumList = newList
                    albumAdapter.notifyDataSetChanged()
                }
            }

            // This checks the incoming list after the adapter update. With filter type 15 the text
            // keeps whatever it already held and is disabled. With any other filter it shows the
            // change-filter message and is enabled so it can be clicked.
            if (items.isEmpty()) {
                (activity).binding.tvEmpty.setVisibility(View.VISIBLE)
                if ((activity).filterType != 15) {
                    (activity).binding.tvEmpty.setText(
                        HtmlCompat.fromHtml(
                            "No media have been found with selected filters. Click here to <font color='#0386FE'><u>change filter.</u></font>",
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                    )
                    (activity).binding.tvEmpty.setEnabled(true)
                } else {
                    (activity).binding.tvEmpty.setEnabled(false)
                }
            } else {
                (activity).binding.tvEmpty.setVisibility(View.GONE)
            }
        } else {
            (activity).binding.shimmerStory.stopShimmer()
            (activity).binding.shimmerStory.hide()
            (activity).binding.recyclerviewStory.show()
            // Stories have no change check, so every run after the first swaps in the new list and
            // redraws all rows.
            if ((activity).binding.recyclerviewStory.adapter == null) {
                (activity).binding.recyclerviewStory.adapter =
                    AdapterStory(activity, items as ArrayList<StoryModel>)
            } else {
                val adapter = (activity).binding.recyclerviewStory.adapter as AdapterStory
                adapter.items = (items as ArrayList<StoryModel>)
                adapter.notifyDataSetChanged()
            }
        }
    }
}
