/*
 * Dismisses the given dialog on click; kind 0, kind 1 and every other value run the same dismiss,
 * as the crop dialog's cancel button does with kind 0.
 */
package app.gallery.listeners

import android.app.Dialog
import android.view.View

class DialogDismissListener(
    private val dialog: Dialog,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                dialog.dismiss()
            }

            1 -> {
                dialog.dismiss()
            }

            else -> {
                dialog.dismiss()
            }
        }
    }
}
