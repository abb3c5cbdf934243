/*
 * Shows a new-folder dialog on construction, displaying the parent's storage path and focusing the
 * name field. The button handlers are attached once the dialog is shown. submitPath then hands a
 * finished path to onSelected and closes the dialog.
 */
package app.dialog

import androidx.appcompat.app.AlertDialog
import com.alrivan.R
import com.alrivan.ui.activity.BaseActivity
import databinding.DialogCreateNewFolderBinding
import app.jalrinia.focusInputAndShowKeyboard
import extensions.getStoragePath
import keyboard.hideKeyboard

class FolderNameDialog(
    val activity: BaseActivity,
    val folderPath: String,
    val onSelected: (String) -> Unit
) {

    val dialog: AlertDialog

    init {
        val binding = DialogCreateNewFolderBinding.inflate(activity.layoutInflater)
        val dialogRoot = binding.root
        val txtFolderName = binding.folderName
        val directoryPath = binding.txtDirectoryPath

        // Trailing slashes are trimmed and one is added back, so a path ending in DCIM// is shown
        // ending in DCIM/.
        directoryPath.setText("${activity.getStoragePath(folderPath).trimEnd('/')}/")

        val builder = AlertDialog.Builder(activity, R.style.DialogTheme)
        dialog = builder.setView(dialogRoot)
            .setTitle(activity.getString(R.string.new_folder))
            .setNegativeButton(R.string.no, null)
            .setPositiveButton(R.string.yes, null)
            .create()

        dialog.setOnShowListener {
            val negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            negativeButton.setOnClickListener(DialogViewClickListener(0, this, dialog))
            positiveButton.setOnClickListener(DialogViewClickListener(binding, this))
        }
        dialog.focusInputAndShowKeyboard(txtFolderName)
        dialog.show()
    }

    fun submitPath(dialog: AlertDialog, path: String) {
        activity.hideKeyboard()
        // For example, /storage/emulated/0/DCIM/Trips/ is passed on as
        // /storage/emulated/0/DCIM/Trips.
        val normalizePath = path.trimEnd('/')
        onSelected(normalizePath)
        dialog.dismiss()
    }
}
