/*
 * Builds and shows a yes/no AlertDialog as soon as it is constructed, with the message placed in
 * an inflated layout and the theme picked by isDark. Yes dismisses the dialog and then reports
 * onConfirmed(true). No reports onCancelled, and Back ends in onCancelled too, so onConfirmed is
 * never given false here.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.view.KeyEvent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.alrivan.R

@SuppressLint("InflateParams")
class ConfirmDialog(
    activity: Activity,
    title: String,
    message: String,
    isDark: Boolean,
    val onConfirmed: (isYesClick: Boolean) -> Unit,
    val onCancelled: () -> Unit
) {

    val dialog: AlertDialog

    init {
        val dialogView = activity.layoutInflater.inflate(R.layout.conflict_resolution, null)

        // The !! throws if the inflated layout has no view with this id.
        val txtMessage = dialogView.findViewById<TextView>(R.id.txtConfirmMessage)!!
        txtMessage.text = message

        val builder = (if (isDark) {
            AlertDialog.Builder(activity, R.style.DialogTheme_DayNight)
        } else {
            AlertDialog.Builder(activity, R.style.DialogTheme)
        }).setView(dialogView)
            .setTitle(title)
            .setPositiveButton(R.string.yes) { dialog: DialogInterface, _ ->
                dialog.dismiss()
                onConfirmed(true)
            }
            .setNegativeButton(R.string.no) { _, _ ->
                onCancelled()
            }

        dialog = builder.create()
        // Taps outside do not close the dialog, so it closes only through a button or Back.
        dialog.setCanceledOnTouchOutside(false)
        // Consumes Back so it never cancels by default; other keys go on as usual. onCancelled
        // runs once, on key release, then the dialog is dismissed.
        dialog.setOnKeyListener { di, keyCode, event ->
            val handle = keyCode == KeyEvent.KEYCODE_BACK
            if (handle && event.action == KeyEvent.ACTION_UP) {
                onCancelled()
                di.dismiss()
            }
            handle
        }

        dialog.show()
    }
}
