/*
 * Builds and shows a Yes/No dialog on construction. Yes runs onConfirm, No runs onCancel, and Back
 * also ends in onCancel.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.KeyEvent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.alrivan.R

@SuppressLint("InflateParams")
class MessageDialog(
    activity: Activity,
    title: String,
    message: String,
    val onConfirm: () -> Unit,
    val onCancel: () -> Unit
) {

    init {
        val dialogView = activity.layoutInflater.inflate(R.layout.conflict_resolution, null)

        // The !! throws if the layout has no message view with this id.
        val txtMessage = dialogView.findViewById<TextView>(R.id.txtConfirmMessage)!!
        txtMessage.text = message

        val builder = AlertDialog.Builder(activity, R.style.DialogTheme)
            .setView(dialogView)
            .setTitle(title)
            .setPositiveButton(R.string.yes) { _, _ ->
                onConfirm()
            }
            .setNegativeButton(R.string.no) { _, _ ->
                onCancel()
            }

        val dialog = builder.create()
        // Taps outside never close the dialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener { di, keyCode, event ->
            val handle = keyCode == KeyEvent.KEYCODE_BACK
            // Acting only on release keeps one Back press from calling onCancel twice, once for
            // down and once for up.
            if (handle && event.action == KeyEvent.ACTION_UP) {
                onCancel()
                di.dismiss()
            }
            true
        }
        dialog.show()
    }
}
