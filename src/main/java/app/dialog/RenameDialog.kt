package app.dialog

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.alrivan.R
import com.alrivan.ui.activity.BaseActivity
import java.io.File

/** Asks for a new name of the file or folder at [path]; a changed, non-blank name goes to [callback]. */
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
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val name = input.text.toString().trim()
                if (name.isNotEmpty() && name != File(path).name) callback(name)
            }
            .create()
        dialog.show()
    }
}
