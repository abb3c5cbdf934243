/*
 * Receives a grant result and, when it is granted, submits a folder path to a FolderNameDialog; a
 * denial does nothing. The constructor's argument order sets kind. (path, dialog) gives 0, which
 * first creates the document directory and submits only if that succeeds. (dialog, path) gives 1,
 * which submits straight away.
 */
package app.dialog

import androidx.appcompat.app.AlertDialog
import extensions.createDocumentDirectory

class DialogResultCallback : (Boolean) -> Unit {

    val kind: Int
    val owner: FolderNameDialog
    val privateFolderPath: String
    val dialog: AlertDialog

    constructor(owner: FolderNameDialog, privateFolderPath: String, dialog: AlertDialog) {
        kind = 0
        this.owner = owner
        this.privateFolderPath = privateFolderPath
        this.dialog = dialog
    }

    constructor(owner: FolderNameDialog, dialog: AlertDialog, privateFolderPath: String) {
        kind = 1
        this.owner = owner
        this.dialog = dialog
        this.privateFolderPath = privateFolderPath
    }

    override fun invoke(granted: Boolean) {
        if (granted) {
            if (kind == 0) {
                val activity = owner.activity
                if (activity.createDocumentDirectory(privateFolderPath)) {
                    owner.submitPath(dialog, privateFolderPath)
                }
            } else owner.submitPath(dialog, privateFolderPath)
        }
    }
}
