/*
 * Shows the message as soon as the object is built; the positive button is handled by
 * ConflictClickListener with kind 1, and the negative button has no listener, so it only closes.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import com.alrivan.R

/** A message with OK and Cancel; OK dismisses and runs [onConfirmed]. */
class SimpleDialogOwner(activity: Activity, message: String, private val onConfirmed: () -> Unit) {
    var dialog: Dialog? = null

    init {
        dialog = AlertDialog.Builder(activity, R.style.DialogTheme)
            .setMessage(message)
            .setPositiveButton(R.string.yes, ConflictClickListener(this, 1))
            .setNegativeButton(R.string.no, null)
            .show()
    }

    fun onConfirm() = onConfirmed()
}
