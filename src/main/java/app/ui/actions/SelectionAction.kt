package app.ui.actions

import app.album.ui.MediaGridAdapter
import app.dialog.RenameDialog
import app.ui.callbacks.MediaClearAdapter
import com.alrivan.ui.activity.BaseActivity
import com.alrivan.ui.activity.MediaActivity

/** Kind 3: renames the selected item (the first one) through RenameDialog, then reloads the grid. */
class SelectionAction(private val adapter: MediaGridAdapter, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // With nothing selected, no dialog opens.
        val media = adapter.getSelectedItems().firstOrNull() ?: return
        RenameDialog(adapter.activity as BaseActivity, media.path) {
            // Runs after the rename; the grid reloads only when the host is a MediaActivity.
            adapter.finishActionModeIfEmpty()
            (adapter.activity as? MediaActivity)?.let { MediaClearAdapter(it)() }
        }
    }
}
