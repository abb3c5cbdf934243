/*
 * Serves three click actions of the settings screen, picked by kind, and each one first bumps
 * ActivityCounter.count. Kind 0 inflates the date format dialog and checks that every view it
 * needs is present. It then labels each radio button with a sample of its pattern, checks the
 * button for the stored format and shows a dialog whose confirm button gets the binding. Kind 1
 * opens a link from the resources, and any other kind opens a share chooser with a fixed text.
 * Kind 0 throws if the layout lacks a view, kind 1 falls back to a toast, and the share kind only
 * logs its failures.
 */
package app.ui.callbacks

import ads.ActivityCounter
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import androidx.viewbinding.ViewBindings
import app.dialog.ChoiceClickListener
import com.alrivan.ui.activity.SettingsActivity
import app.jalrinia.formatSampleDate
import databinding.AlertDialogDateformateBinding
import com.alrivan.R
import android.content.Context
import android.content.pm.PackageManager

/**
 * Click actions of the settings screen; [kind] selects which one.
 */
class SettingsClickListener(
    val activity: SettingsActivity,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) { when (kind) {
        0 -> { // dialog for choosing the date format
            ActivityCounter.count++
            val dialogView = activity.getLayoutInflater().inflate(R.layout.alert_dialog_dateformate, null, false)
            // id of the view that is checked next, reported if it is missing
            var missingId = R.id.radioMonthSlash
            // The lookups are nested so they stop at the first missing view. missingId moves to
            // the next id before each deeper lookup, so when the chain breaks it names the view
            // that was not found. For example, a layout without radioDayDot leaves missingId at
            // R.id.radioDayDot and skips every lookup after it.
            val radioMonthSlash = ViewBindings.findChildViewById<RadioButton>(dialogView, R.id.radioMonthSlash)
            if (radioMonthSlash != null) {
                missingId = R.id.radioMonthName
                val radioMonthName = ViewBindings.findChildViewById<RadioButton>(dialogView, R.id.radioMonthName)
                if (radioMonthName != null) {
                    missingId = R.id.radioDayDot
                    val radioDayDot = ViewBindings.findChildViewById<RadioButton>(dialogView, R.id.radioDayDot)
                    if (radioDayDot != null) {
                        missingId = R.id.radioDaySlash
                        val radioDaySlash = ViewBindings.findChildViewById<RadioButton>(dialogView, R.id.radioDaySlash)
                        if (radioDaySlash != null) {
                            missingId = R.id.radioDayMonthName
                            val radioDayMonthName = ViewBindings.findChildViewById<RadioButton>(dialogView, R.id.radioDayMonthName)
                            if (radioDayMonthName != null) {
                                missingId = R.id.radioYearFirst
                                val radioYearFirst = ViewBindings.findChildViewById<RadioButton>(dialogView, R.id.radioYearFirst)
                                if (radioYearFirst != null) {
                                    missingId = R.id.radioMonthDash
                                    val radioMonthDash = ViewBindings.findChildViewById<RadioButton>(dialogView, R.id.radioMonthDash)
                                    if (radioMonthDash != null) {
                                        missingId = R.id.radioDayDash
                                        val radioDayDash = ViewBindings.findChildViewById<RadioButton>(dialogView, R.id.radioDayDash)
                                        if (radioDayDash != null) {
                                            missingId = R.id.dateFormatGroup
                                            val dateFormatGroup = ViewBindings.findChildViewById<RadioGroup>(dialogView, R.id.dateFormatGroup)
                                            if (dateFormatGroup != null) {
                                                missingId = R.id.dateFormatContent
                                                // dateFormatContent only has to exist; it is not
                                                // handed to the binding.
                                                if (ViewBindings.findChildViewById<LinearLayout>(dialogView, R.id.dateFormatContent) != null) {
                                                    // The layout root must be a ScrollView, otherwise
                                                    // this cast throws ClassCastException.
                                                    val scrollView = dialogView as ScrollView
                                                    val binding = AlertDialogDateformateBinding(scrollView, radioMonthSlash, radioMonthName, radioDayDot, radioDaySlash, radioDayMonthName, radioYearFirst, radioMonthDash, radioDayDash, dateFormatGroup)
                                                    // The pattern given to each button here must match
                                                    // the pattern mapped back to it in the when below.
                                                    // Otherwise the stored format would check a button
                                                    // that shows a different layout.
                                                    radioDaySlash.setText(formatSampleDate("dd/MM/yyyy"))
                                                    radioDayDash.setText(formatSampleDate("dd-MM-yyyy"))
                                                    radioMonthDash.setText(formatSampleDate("MM-dd-yyyy"))
                                                    radioDayDot.setText(formatSampleDate("dd.MM.yyyy"))
                                                    radioMonthName.setText(formatSampleDate("MMMM d yyyy"))
                                                    radioYearFirst.setText(formatSampleDate("yyyy-MM-dd"))
                                                    radioDayMonthName.setText(formatSampleDate("d MMMM yyyy"))
                                                    radioMonthSlash.setText(formatSampleDate("MM/dd/yyyy"))
                                                    // With no stored Date_Formate, the default d MMMM
                                                    // yyyy checks radioDayMonthName. A stored pattern
                                                    // that matches none of those listed, such as
                                                    // yyyy/MM/dd, falls to radioMonthSlash.
                                                    val storedFormat = activity.applicationContext.getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE).getString("Date_Formate", "d MMMM yyyy").toString()
                                                    val checkedButton = when (storedFormat) {
                                                        "MM-dd-yyyy" -> radioMonthDash
                                                        "dd/MM/yyyy" -> radioDaySlash
                                                        "yyyy-MM-dd" -> radioYearFirst
                                                        "d MMMM yyyy" -> radioDayMonthName
                                                        "dd-MM-yyyy" -> radioDayDash
                                                        "MMMM d yyyy" -> radioMonthName
                                                        "dd.MM.yyyy" -> radioDayDot
                                                        else -> radioMonthSlash
                                                    }
                                                    checkedButton.setChecked(true)
                                                    // Cancel has no listener, so it only dismisses the
                                                    // dialog. Confirm runs ChoiceClickListener with the
                                                    // binding, which holds every radio button and the
                                                    // group.
                                                    AlertDialog.Builder(activity, R.style.AlertDialogTheme).setTitle(R.string.date_format).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.confirm, ChoiceClickListener(0, activity, binding)).setView(scrollView).create().show()
                                                    // Returning here is the only way past the throw
                                                    // below.
                                                    return
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // getResourceName gives the full resource name in the form package:id/entry, so the
            // message names the view rather than a bare number.
            val name = dialogView.getResources().getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + name)
        }
        1 -> { // opens the link from the resources if an app can handle it
            ActivityCounter.count++
            val intent = Intent("android.intent.action.VIEW", Uri.parse(activity.getResources().getString(R.string.settings_link_url)))
            // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, as
            // startActivity requires. Checking first avoids the
            // ActivityNotFoundException that startActivity throws when nothing matches.
            val handlers = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            if (!handlers.isEmpty()) {
                activity.startActivity(intent)
            } else {
                // When no activity can open the link, the user gets a toast instead.
                val message = activity.getString(R.string.no_app_for_link)
                helpers.AppHelpers.showToast(activity, 0, message)
            }
        }
        else -> { // shares the app's store link
            ActivityCounter.count++
            try {
                // Any exception while building or starting the share chooser is only printed, so
                // the user sees no error.
                val shareIntent = Intent("android.intent.action.SEND")
                shareIntent.setType("text/plain")
                shareIntent.putExtra("android.intent.extra.SUBJECT", activity.getResources().getString(R.string.app_name))
                val text = StringBuilder()
                text.append("Hey, I'm using this awesome ")
                text.append(activity.getResources().getString(R.string.app_name))
                text.append(" app!\n\n")
                // The body is a fixed English sentence around the app name from resources,
                // followed by the store link after a blank line.
                text.append(" https://play.google.com/store/apps/details?id=com.alrivan")
                shareIntent.putExtra("android.intent.extra.TEXT", text.toString())
                // createChooser makes the user pick the target app each time, under the fixed
                // title "choose one".
                activity.startActivity(Intent.createChooser(shareIntent, "choose one"))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    } }
}
