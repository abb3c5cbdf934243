/*
 * Drives the selection mode of the album card adapter. Creating the mode turns selection on and
 * puts an inflated count view in the action bar. Ending it clears the selected hashes and redraws
 * every row.
 */
package app.album.ui

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import com.alrivan.R

/** Selection mode of [AlbumCardAdapter]: shows the "n / total" count and clears the selection on exit. */
class AlbumSelectionCallback(private val owner: AlbumCardAdapter) : ActionMode.Callback {
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        owner.selectionActive = true
        owner.actionMode = mode
        owner.countView = owner.activity.layoutInflater.inflate(R.layout.album_selection_count, null) as TextView
        mode.customView = owner.countView
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = true

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean = true

    override fun onDestroyActionMode(mode: ActionMode) {
        // The adapter's state is reset and actionMode is set to null, so the next long-press
        // starts a new mode; the full redraw removes the check marks.
        owner.selectionActive = false
        owner.selectedHashes.clear()
        owner.actionMode = null
        owner.notifyDataSetChanged()
    }
}
