/*
 * Once the dialog is shown, gives its negative button a CancelOrClearClickListener with code 9.
 * Because the listener is set on the button directly, that click no longer closes the dialog by
 * itself.
 */
package app.ui.callbacks

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import listeners.CancelOrClearClickListener
import com.alrivan.ui.activity.CopyActivity

class CopyShowListener(private val activity: CopyActivity) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        // The shown dialog is an AlertDialog
        val dialog: AlertDialog  = dialogInterface as AlertDialog
        // Override the negative button's click listener
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(
            CancelOrClearClickListener(
                activity,
                9
            )
        )
    }
}
