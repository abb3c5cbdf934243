/*
 * Drives the contextual action bar for selecting media in a MediaGridAdapter, reading and writing
 * the adapter's selection state directly. onCreateActionMode switches the adapter into selection
 * mode and installs a count view, and onPrepareActionMode picks the visible menu items from the
 * adapter's flags and the current selection. onActionItemClicked runs the chosen action on the
 * selected items, and onDestroyActionMode clears the selection and redraws the grid. With
 * multiSelect or startSelectionOnCreate set, the bar offers only a confirm action that hands the
 * selection to the click callback. Otherwise it offers editing actions, some of which go through
 * system confirmation requests that are answered in the activity by request code.
 */
package app.album.ui

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.core.app.ActivityCompat
import app.gallery.album.AnalyticsConfig
import app.gallery.file.FileUtils
import ads.ActivityCounter
import app.ui.actions.SelectionAction
import app.ui.runnable.AdapterUpdateRunnable
import app.ui.tasks.MediaDetailsTask
import com.alrivan.R
import com.alrivan.ui.activity.BaseActivity
import com.alrivan.ui.activity.CopyActivity
import java.io.File

class SelectionActionModeCallback(private val mediaAdapter: MediaGridAdapter) :
    ActionMode.Callback {

    /**
     * Returning true lets the action mode start; returning false would cancel it.
     */
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        mediaAdapter.selectionMode = true
        // Must be assigned before it is dereferenced with !! below.
        mediaAdapter.actionMode = mode
        val inflater = mediaAdapter.activity.menuInflater
        inflater.inflate(R.menu.menu_selection, menu)
        // Inflated without a parent, so the layout root's own parameters are dropped; the explicit
        // ActionBar.LayoutParams give the view content width and the full bar height.
        val countView = mediaAdapter.activity.layoutInflater.inflate(R.layout.toolbar_item_count_view, null) as TextView
        mediaAdapter.selectionCountView = countView
        mediaAdapter.selectionCountView!!.layoutParams = ActionBar.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        mediaAdapter.actionMode!!.customView = mediaAdapter.selectionCountView
        // Only the picker-style modes fill in the count text right away; in editing mode it stays
        // as inflated until updateSelectionCount is next called, for instance by select-all.
        if (mediaAdapter.multiSelect || mediaAdapter.startSelectionOnCreate) {
            mediaAdapter.updateSelectionCount()
        }
        return true
    }

    /**
     * Runs after creation and after each invalidate, so the visible items follow the current
     * selection.
     */
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu?): Boolean {
        if (menu == null) {
            return true
        }

        // Confirm appears only in the picker modes, and only when at least one item is selected.
        menu.findItem(R.id.action_select).isVisible =
            (mediaAdapter.multiSelect || mediaAdapter.startSelectionOnCreate)
                    && !mediaAdapter.selectedItems.isEmpty()

        // The editing actions form the opposite set: they are visible only when neither picker
        // flag is set.
        val showAll =  !mediaAdapter.multiSelect && !mediaAdapter.startSelectionOnCreate

        menu.findItem(R.id.action_select_all).isVisible = showAll
        menu.findItem(R.id.action_rename).isVisible = showAll
        menu.findItem(R.id.action_share).isVisible = showAll
        menu.findItem(R.id.action_details).isVisible = showAll
        menu.findItem(R.id.action_add_favorite).isVisible = showAll
        menu.findItem(R.id.action_remove_favorite).isVisible = showAll
        menu.findItem(R.id.action_copy).isVisible = showAll
        menu.findItem(R.id.action_move).isVisible = showAll
        menu.findItem(R.id.action_delete).isVisible = showAll
        menu.findItem(R.id.action_remove_favorite).isVisible = showAll

        // The favourite items are then narrowed by content. Example: one favourite and one
        // non-favourite selected shows both; only favourites selected hides add and shows remove;
        // an empty selection hides both, because anyMatch on an empty stream is false.
        if (!mediaAdapter.multiSelect && !mediaAdapter.startSelectionOnCreate) {
            val hasUnfavoriteItems = mediaAdapter.getSelectedItems()
                .stream()
                .anyMatch(MediaSelectionPredicate(0))
            menu.findItem(R.id.action_add_favorite).isVisible = hasUnfavoriteItems

            val hasFavoriteItems = mediaAdapter.getSelectedItems()
                .stream()
                .anyMatch(MediaSelectionPredicate(1))
            menu.findItem(R.id.action_remove_favorite).isVisible = hasFavoriteItems
        }

        return true
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        // A click with nothing selected is swallowed, so no action runs on an empty selection and
        // the counter below is not bumped.
        if (mediaAdapter.selectedItems.isEmpty()) {
            return true
        }

        // Bumped once for each click that gets past the empty check, whatever the item.
        ActivityCounter.count++

        when (item.itemId) {

            R.id.action_select -> {
                if (mediaAdapter.clickCallback != null) {
                    mediaAdapter.clickCallback.onMediaSelected(mediaAdapter.getSelectedItems())
                }
            }

            R.id.action_select_all -> {
                // Check if all items are already selected
                if (mediaAdapter.countMediaItems() == mediaAdapter.selectedItems.size) {
                    mediaAdapter.finishActionModeIfEmpty()
                } else {
                    // Every item is selected with false as the last argument, and the count text
                    // is refreshed once after the loop instead of once per item.
                    for ((index, item) in mediaAdapter.mediaList.withIndex()) {
                        mediaAdapter.setItemSelected(true, index, false)
                    }
                    mediaAdapter.updateSelectionCount()
                }
            }


            R.id.action_share -> {
                val selectedItems = mediaAdapter.getSelectedItems()
                AnalyticsConfig.shareMedia(
                    mediaAdapter.activity,
                    selectedItems
                )
            }


            R.id.action_details -> {
                // Details use only the first entry in the map's iteration order, even when several
                // items are selected.
                val selectedList = mediaAdapter.selectedItems.values.first()
                val activity = mediaAdapter.activity
                val callback = MediaDetailsTask(1, selectedList, activity)

                AnalyticsConfig.runTask(callback)

            }


            R.id.action_rename -> {
                FileUtils.showStorageDialog(
                    mediaAdapter.activity,
                    false,
                    SelectionAction(mediaAdapter, 3)
                )
            }


            R.id.action_copy -> {
                if (!mediaAdapter.selectedItems.isEmpty()) {
                    FileUtils.showStorageDialog(
                        mediaAdapter.activity,
                        false
                    ) {
                        // Runs only once the storage dialog calls back. The shared static copyList
                        // is emptied and then replaced by the current selection before
                        // CopyActivity starts, with isCopyOperation true here and false for move.
                        BaseActivity.copyList.clear()
                        BaseActivity.copyList = mediaAdapter.getSelectedItems()
                        val activity = mediaAdapter.activity
                        activity.startActivity(
                            Intent(activity, CopyActivity::class.java)
                                .putExtra("isCopyOperation", true)
                        )
                        // The list hash is recorded right after CopyActivity is started.
                        mediaAdapter.dataHash = mediaAdapter.mediaList.hashCode()
                        mediaAdapter.finishActionModeIfEmpty()
                    }
                }
            }


            // Same steps as copy, except that isCopyOperation is false.
            R.id.action_move -> {
                if (!mediaAdapter.selectedItems.isEmpty()) {
                    FileUtils.showStorageDialog(
                        mediaAdapter.activity,
                        false
                    ) {
                        BaseActivity.copyList.clear()
                        BaseActivity.copyList = mediaAdapter.getSelectedItems()
                        val activity = mediaAdapter.activity
                        activity.startActivity(
                            Intent(activity, CopyActivity::class.java)
                                .putExtra("isCopyOperation", false)
                        )
                        mediaAdapter.dataHash = mediaAdapter.mediaList.hashCode()
                        mediaAdapter.finishActionModeIfEmpty()
                    }
                }
            }


            R.id.action_delete -> {
                // From R on the system asks first; its answer (101) reaches the activity, which
                // then calls deleteSelectedItems. Before R the items go at once.
                if (AnalyticsConfig.isRPlus()) {
                    val uris = mediaAdapter.getSelectedItems().map { AnalyticsConfig.getMediaUri(it) }
                    val request = MediaStore.createDeleteRequest(mediaAdapter.activity.contentResolver, uris)
                    // The nulls and zeros fill the fill-in intent, flags mask, flags values, extra
                    // flags and options, so the sender's intent goes out unchanged.
                    ActivityCompat.startIntentSenderForResult(mediaAdapter.activity, request.intentSender, 101, null, 0, 0, 0, null)
                } else {
                    mediaAdapter.deleteSelectedItems()
                }
            }


            R.id.action_add_favorite -> {
                // Runs off the UI thread. Before R each item's isFav is set in memory and its DAO
                // row written with 1 or 0. On R and later the files wait for the system: one
                // favourite request for all of them, with request code 103 for add and 104 for
                // remove; its yes reaches the activity, which then writes the flags. Directories
                // change only the in-memory flag.
                AnalyticsConfig.runInBackground {
                    // Example on R or later with three files and one folder selected: the folder's
                    // isFav becomes true at once, the three file URIs are gathered, one request
                    // goes out with code 103, and the block returns before any UI refresh. Before
                    // R, all four flags turn true, three DAO rows get 1, and then the refresh is
                    // posted.
                    val selectedItems = mediaAdapter.getSelectedItems()
                    val uris = arrayListOf<Uri>()
                    selectedItems.map { mediaItem ->
                        val isSelected = true
                        if (!AnalyticsConfig.isRPlus() || File(mediaItem.path).isDirectory) mediaItem.isFav = isSelected
                        val id = mediaItem.mediaId
                        val mediaPath = mediaItem.path
                        val context = mediaAdapter.activity
                        if (isSelected) {
                            if (!File(mediaPath).isDirectory) {
                                if (AnalyticsConfig.isRPlus()) {
                                    uris.add(AnalyticsConfig.getMediaUri(mediaItem))
                                } else {
                                    AnalyticsConfig.getMediaDao(context).setFav(1, id)
                                }
                            }
                        } else {
                            if (!File(mediaPath).isDirectory) {
                                if (AnalyticsConfig.isRPlus()) {
                                    val resolver = context.contentResolver
                                    val intent = MediaStore.createFavoriteRequest(
                                        resolver,
                                        arrayListOf(AnalyticsConfig.getMediaUri(mediaItem)),
                                        false
                                    )
                                    val sender = intent.intentSender
                                    ActivityCompat.startIntentSenderForResult(
                                        context,
                                        sender,
                                        104,
                                        null,
                                        0,
                                        0,
                                        0,
                                        null
                                    )
                                }
                                AnalyticsConfig.getMediaDao(context).setFav(0, id)
                            }
                        }
                    }
                    if (uris.isNotEmpty()) {
                        val request = MediaStore.createFavoriteRequest(mediaAdapter.activity.contentResolver, uris, true)
                        ActivityCompat.startIntentSenderForResult(mediaAdapter.activity, request.intentSender, 103, null, 0, 0, 0, null)
                        return@runInBackground
                    }
                    // The refresh is posted through runOnUiThread because this block runs in the
                    // background and RecyclerView adapter updates belong on the main thread.
                    mediaAdapter.activity.runOnUiThread(
                        AdapterUpdateRunnable(
                            mediaAdapter,
                            15
                        )
                    )


                }

            }


            R.id.action_remove_favorite -> {
                // Mirrors add: flags turn false and DAO rows get 0, and on R or later the gathered
                // file URIs go out in one request with code 104.
                AnalyticsConfig.runInBackground {
                    val selectedItems = mediaAdapter.getSelectedItems()
                    val uris = arrayListOf<Uri>()
                    selectedItems.map { mediaItem ->
                        val isSelected = false
                        if (!AnalyticsConfig.isRPlus() || File(mediaItem.path).isDirectory) mediaItem.isFav = isSelected
                        val id = mediaItem.mediaId
                        val mediaPath = mediaItem.path
                        val context = mediaAdapter.activity
                        if (isSelected) {
                            if (!File(mediaPath).isDirectory) {
                                if (AnalyticsConfig.isRPlus()) {
                                    val resolver = context.contentResolver
                                    val intent = MediaStore.createFavoriteRequest(
                                        resolver,
                                        arrayListOf(AnalyticsConfig.getMediaUri(mediaItem)),
                                        true
                                    )
                                    val sender = intent.intentSender
                                    ActivityCompat.startIntentSenderForResult(
                                        context,
                                        sender,
                                        103,
                                        null,
                                        0,
                                        0,
                                        0,
                                        null
                                    )
                                }
                                AnalyticsConfig.getMediaDao(context).setFav(1, id)
                            }
                        } else {
                            if (!File(mediaPath).isDirectory) {
                                if (AnalyticsConfig.isRPlus()) {
                                    uris.add(AnalyticsConfig.getMediaUri(mediaItem))
                                } else {
                                    AnalyticsConfig.getMediaDao(context).setFav(0, id)
                                }
                            }
                        }
                    }
                    if (uris.isNotEmpty()) {
                        val request = MediaStore.createFavoriteRequest(mediaAdapter.activity.contentResolver, uris, false)
                        ActivityCompat.startIntentSenderForResult(mediaAdapter.activity, request.intentSender, 104, null, 0, 0, 0, null)
                        // Returning skips the refresh below; on this path nothing in this block
                        // has changed the files' flags.
                        return@runInBackground
                    }
                    mediaAdapter.activity.runOnUiThread(
                        AdapterUpdateRunnable(
                            mediaAdapter,
                            15
                        )
                    )


                }


            }
        }

        // Reports the click as handled, including for ids not listed above.
        return true
    }


    override fun onDestroyActionMode(mode: ActionMode) {
        // The selection is cleared and the count refreshed while actionMode is still set.
        // actionMode is nulled only after that, and notifyDataSetChanged rebinds every cell so
        // none keeps its selected look.
        mediaAdapter.selectionMode = false
        mediaAdapter.selectedItems.clear()
        mediaAdapter.updateSelectionCount()
        mediaAdapter.actionMode = null
        mediaAdapter.notifyDataSetChanged()
    }
}
