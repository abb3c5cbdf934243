/*
 * Runs the album grid's contextual action mode and keeps all of its state on owner rather than in
 * itself. Creating the mode flags owner as selecting, inflates the selection menu and puts a count
 * view into the mode's title area, and preparing it shows rename only when one album is selected.
 * Clicking rename opens a RenameDialog for the selected album unless its path is protected.
 * Destroying the mode deselects every album, clears the selection and detaches the mode from
 * owner.
 */
package app.album.ui

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import app.dialog.RenameDialog
import app.media.dao.AlbumModel
import app.gallery.listeners.PermissionUtils
import app.util.RenameCallback
import com.alrivan.R
import com.alrivan.ui.activity.BaseActivity
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import java.io.File

class AlbumActionModeCallback(val owner: AlbumGridAdapter) : ActionMode.Callback {

    /**
     * Every path returns true, so the click counts as handled even when nothing is selected or the
     * item is not rename.
     */
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        if (owner.selectedIds.isEmpty()) {
            return true
        }
        if (item?.itemId == R.id.action_rename) {
            Firebase.analytics.logEvent("alb_sel_rename", null)
            val activity: BaseActivity = owner.activity
            val album =
                owner.findAlbumByHash(owner.selectedIds.first())
            if (album != null) {
                val path: String = album.path
                val file = File(path)
                if (PermissionUtils.isProtectedPath(
                        activity,
                        file.absolutePath
                    )
                ) {
                    helpers.AppHelpers.showToast(activity, R.string.album_rename_protected)
                } else {
                    RenameDialog(
                        activity,
                        file.absolutePath, RenameCallback(
                            album,
                            activity, path, owner, 4
                        )
                    )
                }
            }
        }
        return true
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        owner.selectionMode = true
        owner.actionMode = mode
        owner.activity.menuInflater.inflate(R.menu.menu_album_selection, menu)
        // The view is inflated with no parent, so it has no layout params of its own; the next
        // line gives it wrap-width, full-height params for the action bar.
        owner.countView =
            owner.activity.layoutInflater.inflate(R.layout.album_selection_count, null) as TextView
        owner.countView!!.layoutParams = ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        owner.actionMode!!.setCustomView(owner.countView)
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        owner.selectionMode = false
        // iterate over a copy, deselecting removes entries from the set
        val hashes = owner.selectedIds.clone() as HashSet<Int>
        for (hash in hashes) {
            // Albums are matched by path hash code, and a null path never matches. Hashes with no
            // matching album are skipped here and only dropped by the clear below.
            val position = owner.albumList.indexOfFirst { it.path?.hashCode() == hash }
            if (position != -1) {
                owner.setItemSelected(position, false)
            }
        }
        owner.updateSelectionCount()
        owner.selectedIds.clear()
        owner.actionMode = null
        owner.notifyDataSetChanged()
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        val selectedAlbums: MutableList<AlbumModel> = mutableListOf()
        for (hash in owner.selectedIds) {
            val album = owner.findAlbumByHash(hash)
            if (album != null) {
                selectedAlbums.add(album)
            }
        }
        if (selectedAlbums.size == 0) {
            return true
        }

        if (menu == null) {
            return true
        }
        // This counts the raw selected hashes, not the resolved albums. findItem is asserted
        // non-null, so the menu must contain action_rename.
        menu.findItem(R.id.action_rename)!!.isVisible = owner.selectedIds.size == 1
        return true
    }
}
