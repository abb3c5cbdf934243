/*
 * Builds and shows a permission prompt as soon as it is constructed, putting the message into the
 * inflated layout. Allow and Skip go to DialogClickListener with indexes 0 and 1, and keys go to
 * BackKeyListener. Each listener receives this object, through which callback is reachable.
 */
package app.ui.callbacks

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.dialog.BackKeyListener
import com.alrivan.R

class PermissionDialog {
    val callback: Function0<Unit>

    constructor(activity: Activity, title: String, message: String, callback: AlbumActionTask) {
        // callback is set before the dialog is shown, so listeners given this object always find
        // it set.
        this.callback = callback
        val view= activity.layoutInflater.inflate(R.layout.dialog_permission, null)



        view.findViewById<TextView>(R.id.permission_message)!!.text=message
        val dialog = AlertDialog.Builder(activity, R.style.AlertDialogTheme)
            .setView(view)
            .setTitle(title)
            .setPositiveButton("Allow", DialogClickListener(this, 0))
            .setNegativeButton("Skip", DialogClickListener(this, 1))
            .create()

        // Touching outside cancels the dialog without calling either button's listener.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnKeyListener(BackKeyListener(this, 4))

        dialog.show()
    }
}
