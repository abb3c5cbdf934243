package app.dialog

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.media.dao.FileDirItem
import com.alrivan.R
import databinding.DialogFileConflictBinding

/**
 * Asks what to do with an item whose name already exists at the destination: skip (1),
 * overwrite (2), merge (3, folders only) or keep both (4), optionally for every later clash.
 * The last choice is offered again. [callback] gets (resolution, applyToAll).
 */
class ConflictDialog(
    val activity: Activity,
    item: FileDirItem,
    showApplyToAll: Boolean,
    val callback: (Int, Boolean) -> Unit
) {
    val context: Context = activity
    val views = DialogFileConflictBinding.inflate(activity.layoutInflater)
    val dialog: AlertDialog

    init {
        views.title.text = activity.getString(R.string.file_conflict, item.name)
        // Defaults to checked when no choice has been stored.
        views.applyToAll.isChecked = prefs().getBoolean("last_conflict_apply_to_all", true)
        views.applyToAll.visibility = if (showApplyToAll) android.view.View.VISIBLE else android.view.View.GONE
        views.merge.visibility = if (item.isDirectory) android.view.View.VISIBLE else android.view.View.GONE
        // Defaults to 1 (skip) when no choice has been stored.
        val last = prefs().getInt("last_conflict_resolution", 1)
        val button = when (last) {
            2 -> views.overwrite
            // A stored merge on a file falls back to skip, because the merge button is hidden for
            // files.
            3 -> if (item.isDirectory) views.merge else views.skip
            4 -> views.keepBoth
            else -> views.skip
        }
        button.isChecked = true
        dialog = AlertDialog.Builder(activity, R.style.DialogTheme)
            .setView(views.root)
            .setPositiveButton(R.string.yes, ConflictClickListener(this, 0))
            .setNegativeButton(R.string.no, null)
            .create()
        // Building the object shows the dialog, so callers need not call show.
        dialog.show()
    }

    private fun prefs() = context.applicationContext.getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE)

    /**
     * The dialog is closed before callback runs.
     */
    fun onResolved(resolution: Int, applyToAll: Boolean) {
        dialog.dismiss()
        callback(resolution, applyToAll)
    }
}
