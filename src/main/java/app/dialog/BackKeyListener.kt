package app.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import app.ui.callbacks.PermissionDialog

/** Back key on the media-access explainer: closes it like Skip. */
class BackKeyListener(private val owner: PermissionDialog, private val kind: Int) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Only Back's key-up is handled, so each press acts once. Other keys pass through.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.action != KeyEvent.ACTION_UP) return false
        // Uses dismiss rather than cancel, so no cancel listener runs.
        dialog.dismiss()
        return true
    }
}
