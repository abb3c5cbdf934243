/*
 * Routes a dialog button click by kind, casting owner to the type that kind expects, so a
 * mismatched pair throws ClassCastException. Kind 0 reads the conflict dialog's radio choice and
 * apply-to-all box, stores both and reports them. Kind 1 dismisses and confirms a simple owner.
 * Kinds 2 to 6 pass the click on to other classes. Any other kind cancels a CopyActivity's copy
 * task.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import com.alrivan.ui.activity.CopyActivity

class ConflictClickListener(
    val owner: Any,
    val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val dialogOwner = owner as ConflictDialog
                val views = dialogOwner.views
                // Checked radio button mapped to a resolution code, 1 for the first option
                var resolution = 1
                // skip maps to 1, merge to 3, keep both to 4. Any other id, including -1 when nothing is checked,
                // maps to 2.
                val checkedId = views.radioGroup.checkedRadioButtonId
                // For example, with merge checked and apply-to-all ticked, resolution becomes 3
                // and onResolved gets (3, true).
                if (checkedId != views.skip.id) {
                    resolution = if (checkedId == views.merge.id) {
                        3
                    } else if (checkedId == views.keepBoth.id) {
                        4
                    } else {
                        2
                    }
                }
                val applyToAll = views.applyToAll.isChecked
                val context = dialogOwner.context
                // Both choices are saved to "Gallery_Preference" before onResolved runs. apply()
                // writes asynchronously.
                context.applicationContext.getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE).edit()
                    .putBoolean("last_conflict_apply_to_all", applyToAll).apply()
                context.applicationContext.getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE).edit()
                    .putInt("last_conflict_resolution", resolution).apply()

                dialogOwner.onResolved(resolution, applyToAll)
            }

            1 -> {
                val dialogOwner = owner as SimpleDialogOwner
                // When the owner holds no dialog, nothing is dismissed, but onConfirm still runs.
                dialogOwner.dialog?.dismiss()
                dialogOwner.onConfirm()
            }

            2 -> {
                // Kinds 2, 3, 4 and 6 forward the cast owner, the dialog and which, unchanged, to
                // a static function of another class.
                com.applovin.impl.mediation.debugger.b_2.e(
                    owner as com.applovin.impl.mediation.debugger.b_2,
                    dialogInterface,
                    which
                )
            }

            3 -> {
                com.applovin.impl.privacy.a.c.d(owner as Uri, dialogInterface, which)
            }

            4 -> {
                com.applovin.impl.sdk.b.b.f(owner as Runnable, dialogInterface, which)
            }

            5 -> {
                val dialogOwner = owner as com.facebook.login.i_2
                // The view returned by e(false) becomes the dialog's content only when the owner's
                // dialog is non-null. l is then called with k only if k is set.
                val webView = dialogOwner.e(false)
                val dialog = dialogOwner.dialog
                dialog?.setContentView(webView)

                val request = dialogOwner.k
                if (request != null) {
                    dialogOwner.l(request)
                }
            }

            6 -> {
                com.onesignal.notifications.internal.registration.impl.b.a(
                    owner as com.onesignal.notifications.internal.registration.impl.c,
                    dialogInterface,
                    which
                )
            }

            else -> {
                val dialogOwner = owner as CopyActivity
                // Setting the flag on the copy task, when one exists, is the only cancellation
                // step here. The dialog is dismissed whether or not a task exists.
                dialogOwner.copyTask?.cancelled = true
                dialogInterface?.dismiss()
            }
        }
    }
}
