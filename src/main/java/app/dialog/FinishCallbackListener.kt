/*
 * Dismisses a dialog on any button and then runs a callback, but skips the callback once the
 * activity is finishing or destroyed; every mode value leads to the same behaviour.
 */
package app.dialog

import android.app.Activity
import android.content.DialogInterface

class FinishCallbackListener(
    val mode: Int,
    val activity: Activity,
    val callback: () -> Unit,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                onClick(dialog)
            }
            1 -> {
                onClick(dialog)
            }
            else -> {
                onClick(dialog)
            }
        }
    }

    // Dismisses the dialog and runs the callback only while the activity is still alive.
    private fun onClick(dialog: DialogInterface) {
        dialog.dismiss()
        if (!activity.isFinishing && !activity.isDestroyed) {
            callback()
        }
    }
}
