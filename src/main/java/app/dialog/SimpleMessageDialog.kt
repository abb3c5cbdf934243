package app.dialog

import android.app.Activity
import android.view.KeyEvent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.alrivan.R

class SimpleMessageDialog(
    activity: Activity,
    title: String,
    message: String,
    val onConfirm: () -> Unit,
    val onCancel: () -> Unit
) {

    init {
        val dialogView = activity.layoutInflater.inflate(R.layout.conflict_resolution, null)

        val txtMessage = dialogView.findViewById<TextView>(R.id.txtConfirmMessage)!!
        txtMessage.text = message

        val builder = AlertDialog.Builder(activity, R.style.DialogTheme)

        // The dialog is created and configured before show() so the outside-touch and key settings
        // apply from the first frame.
        val dialog = builder.setView(dialogView)
            .setTitle(title)
            .setPositiveButton(R.string.yes) { _, _ ->
                onConfirm()
            }
            .setNegativeButton(R.string.no) { _, _ ->
                onCancel()
            }.create()

        dialog.setCanceledOnTouchOutside(false)
        // Consumes Back, which blocks the default Back cancel; other keys go on as usual. onCancel
        // fires only on key release, so one press calls it once.
        dialog.setOnKeyListener { di, keyCode, event ->
            val handle = keyCode == KeyEvent.KEYCODE_BACK
            if (handle && event.action == KeyEvent.ACTION_UP) {
                onCancel()
                di.dismiss()
            }
            handle
        }
        dialog.show()
    }
}
