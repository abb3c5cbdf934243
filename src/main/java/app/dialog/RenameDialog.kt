package app.dialog

import android.content.ContentValues
import android.provider.MediaStore
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.alrivan.R
import com.alrivan.ui.activity.BaseActivity
import java.io.File

/**
 * Asks for a new name of the file or folder at [path] and renames it, telling MediaStore the new
 * paths of the media moved; [callback] gets the new path.
 */
class RenameDialog(val activity: BaseActivity, val path: String, val callback: (String) -> Unit) {
    val input = EditText(activity)
    val dialog: AlertDialog

    init {
        input.setText(File(path).name)
        input.setSingleLine()
        dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.album_rename)
            .setView(input)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ -> rename(input.text.toString().trim()) }
            .create()
        dialog.show()
    }

    private fun rename(name: String) {
        val old = File(path)
        if (name.isEmpty() || name == old.name) return
        val renamed = File(old.parentFile, name)
        if (name.contains('/') || renamed.exists() || !old.renameTo(renamed)) {
            Toast.makeText(activity, R.string.album_rename_failed, Toast.LENGTH_SHORT).show()
            return
        }
        val files = MediaStore.Files.getContentUri("external")
        renamed.walkTopDown().filter { it.isFile }.forEach { file ->
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DATA, file.absolutePath)
            val oldFile = old.absolutePath + file.absolutePath.removePrefix(renamed.absolutePath)
            activity.contentResolver.update(files, values, MediaStore.MediaColumns.DATA + " = ?", arrayOf(oldFile))
        }
        callback(renamed.absolutePath)
    }
}
