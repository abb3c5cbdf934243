/*
 * Builds and shows a confirmation dialog on construction, with button labels supplied by the
 * caller. The positive button runs onConfirm and the negative one runs onCancel.
 */
package app.dialog

import android.app.Activity
import android.view.KeyEvent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.alrivan.R

class LabeledDialog(
    activity: Activity,
    title: String,
    message: String,
    positiveButton: String,
    negativeButton: String,
    val onConfirm: () -> Unit,
    val onCancel: () -> Unit
) {

    init {
        val dialogView = activity.layoutInflater.inflate(R.layout.conflict_resolution, null)

        val txtMessage = dialogView.findViewById<TextView>(R.id.txtConfirmMessage)!!
        txtMessage.text = message

        val builder = AlertDialog.Builder(activity, R.style.DialogTheme)
            .setView(dialogView)
            .setTitle(title)
            .setPositiveButton(positiveButton) { _, _ ->
                onConfirm()
            }
            .setNegativeButton(negativeButton) { _, _ ->
                onCancel()
            }

        val dialog = builder.create()
        // Taps outside are ignored, so only the buttons or Back close the dialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener { di, keyCode, event ->
            val handle = keyCode == KeyEvent.KEYCODE_BACK
            // Back calls onCancel only on key release, so one press runs it once, and then the
            // dialog is dismissed.
            if (handle && event.action == KeyEvent.ACTION_UP) {
                onCancel()
                di.dismiss()
            }
            true
        }
        dialog.show()
    }
}
