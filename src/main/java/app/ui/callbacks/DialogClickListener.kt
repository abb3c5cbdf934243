/*
 * Handles a PermissionDialog button. Action 0 runs the dialog's callback, and any other action
 * logs a skip event to Firebase Analytics.
 */
package app.ui.callbacks

import android.content.DialogInterface
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

class DialogClickListener(private val dialog: PermissionDialog, private val action: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (action == 0) {
            (this.dialog).callback.invoke()
        } else {
            Firebase.analytics.logEvent(
                "alb_mid_dialog_skip",
                null
            )
        }
    }
}
