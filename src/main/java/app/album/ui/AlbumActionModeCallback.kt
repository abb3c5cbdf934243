package app.album.ui

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import app.dialog.RenameDialog
import app.media.dao.AlbumModel
import app.gallery.listeners.PermissionUtils
import app.util.RenameCallback
import com.alrivan.ui.activity.BaseActivity
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import java.io.File

/**
 * Action-mode callback whose selection state all lives on owner.
 */
class AlbumActionModeCallback(val owner: AlbumAdapter2) : ActionMode.Callback {

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        // With nothing selected, every action is consumed without effect.
        if (owner.selectedIds.isEmpty()) {
            return true
        }
        // Rename acts on the first selected id. onPrepareActionMode shows the item only when
        // exactly one id is selected.
        if (item?.itemId == 2131361861) {
            Firebase.analytics.logEvent("alb_sel_rename", null)
            val seenActivity: BaseActivity = owner.activity
            val album =
                owner.findAlbumByHash(owner.selectedIds.first())
            if (album != null) {
                val path: String = album.path
                val file = File(path)
                // Protected paths get a message instead of the rename dialog.
                if (PermissionUtils.isProtectedPath(
                        seenActivity,
                        file.absolutePath
                    )
                ) {
                    helpers.AppHelpers.showToast(seenActivity, 2131952094)
                } else {
                    RenameDialog(
                        seenActivity,
                        file.absolutePath, RenameCallback(
                            album,
                            seenActivity, path, owner, 4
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
        owner.activity.menuInflater.inflate(2131689476, menu)
        owner.countView =
            owner.activity.layoutInflater.inflate(2131558506, null) as TextView
        // -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height.
        owner.countView!!.layoutParams = ActionBar.LayoutParams(-2, -1)
        owner.actionMode!!.setCustomView(owner.countView)
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        owner.selectionMode = false
        // iterate over a copy, deselecting removes entries from the set
        val hashes = owner.selectedIds.clone() as HashSet<Int>
        for (hash in hashes) {
            // Hashes that match no current album are skipped here and dropped by the clear below.
            val position = owner.albumList.indexOfFirst { it.path?.hashCode() == hash }
            if (position != -1) {
                owner.setItemSelected(position, false)
            }
        }
        owner.updateSelectionCount()
        owner.selectedIds.clear()
        owner.actionMode = null
        // Full rebind so every row drops its check state.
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
        // If no selected id maps to a current album, the menu is left as it was.
        if (selectedAlbums.size == 0) {
            return true
        }

        if (menu == null) {
            return true
        }
        menu.findItem(2131361861)!!.isVisible = owner.selectedIds.size == 1
        return true
    }
}
