/*
 * Handles a dialog button click according to the mode fixed at construction: mode 0 saves a date
 * pattern picked from a radio group into shared preferences, while other modes pass the click to
 * outside static helpers. The activity and data fields are untyped, so each branch casts them, and
 * a mismatch throws ClassCastException on click.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import databinding.AlertDialogDateformateBinding

class ChoiceClickListener(val mode: Int, val activity: Any, val data: Any) :
    DialogInterface.OnClickListener {

    /**
     * Fixes mode at 2, which lands in the else branch, so the arguments match the casts done
     * there.
     */
    constructor(
        helper: com.onesignal.notifications.internal.registration.impl.c,
        activity: Activity,
    ) : this(2, activity, helper)

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                val context = activity as Activity
                val binding = data as AlertDialogDateformateBinding // Cast data to binding

                // If no button is checked this is -1, which matches no id and selects the
                // "MM/dd/yyyy" fallback.
                val selectedId = binding.dateFormatGroup.checkedRadioButtonId

                val dateFormat = when (selectedId) {
                    binding.radioDaySlash.id -> "dd/MM/yyyy"
                    binding.radioDayDash.id -> "dd-MM-yyyy"
                    binding.radioMonthDash.id -> "MM-dd-yyyy"
                    binding.radioDayDot.id -> "dd.MM.yyyy"
                    binding.radioMonthName.id -> "MMMM d yyyy"
                    binding.radioYearFirst.id -> "yyyy-MM-dd"
                    binding.radioDayMonthName.id -> "d MMMM yyyy"
                    else -> "MM/dd/yyyy"
                }

                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so later reads of "Date_Formate" see the new pattern.
                context.applicationContext.getSharedPreferences(
                    "Gallery_Preference",
                    Context.MODE_PRIVATE,
                ).edit().putString("Date_Formate", dateFormat).apply()
            }
            1 -> {
                val activity = activity as com.applovin.impl.privacy.a.c
                val uri = data as Uri

                com.applovin.impl.privacy.a.c.c(activity, uri, dialog, which)
            }
            else -> {
                val helper = data as com.onesignal.notifications.internal.registration.impl.c
                val activity = activity as Activity
                com.onesignal.notifications.internal.registration.impl.b.c(helper, activity, dialog, which)
            }
        }
    }
}
