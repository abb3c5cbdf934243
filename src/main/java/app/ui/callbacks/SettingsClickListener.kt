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

/**
 * Click actions of the settings screen; [kind] selects which one.
 */
class SettingsClickListener(
    val activity: SettingsActivity,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) { when (kind) {
        0 -> { // dialog for choosing the date format
            val settingsActivity = activity
            ActivityCounter.count++
            val inflate = settingsActivity.getLayoutInflater().inflate(2131558487, null, false)
            // id of the view that is checked next, reported if it is missing
            var missingId = 2131362109
            // The lookups run in a fixed order. Each step sets missingId before its lookup, so the
            // exception below names exactly the first view that is missing.
            val findViewById = ViewBindings.findChildViewById<RadioButton>(inflate, 2131362109)
            if (findViewById != null) {
                missingId = 2131362110
                val findViewById2 = ViewBindings.findChildViewById<RadioButton>(inflate, 2131362110)
                if (findViewById2 != null) {
                    missingId = 2131362111
                    val findViewById3 = ViewBindings.findChildViewById<RadioButton>(inflate, 2131362111)
                    if (findViewById3 != null) {
                        missingId = 2131362112
                        val findViewById4 = ViewBindings.findChildViewById<RadioButton>(inflate, 2131362112)
                        if (findViewById4 != null) {
                            missingId = 2131362114
                            val findViewById5 = ViewBindings.findChildViewById<RadioButton>(inflate, 2131362114)
                            if (findViewById5 != null) {
                                missingId = 2131362115
                                val findViewById6 = ViewBindings.findChildViewById<RadioButton>(inflate, 2131362115)
                                if (findViewById6 != null) {
                                    missingId = 2131362116
                                    val findViewById7 = ViewBindings.findChildViewById<RadioButton>(inflate, 2131362116)
                                    if (findViewById7 != null) {
                                        missingId = 2131362117
                                        val findViewById8 = ViewBindings.findChildViewById<RadioButton>(inflate, 2131362117)
                                        if (findViewById8 != null) {
                                            missingId = 2131362620
                                            val findViewById9 = ViewBindings.findChildViewById<RadioGroup>(inflate, 2131362620)
                                            if (findViewById9 != null) {
                                                missingId = 2131362707
                                                // This LinearLayout must be present, but it is not
                                                // passed to the binding.
                                                if (ViewBindings.findChildViewById<LinearLayout>(inflate, 2131362707) != null) {
                                                    // The layout root must be a ScrollView; any other
                                                    // root makes this cast throw ClassCastException.
                                                    val scrollView = inflate as ScrollView
                                                    // The argument order follows the lookups: eight
                                                    // radio buttons in id order, then the RadioGroup.
                                                    // ChoiceClickListener reads the choice through this
                                                    // binding.
                                                    val alertDialogDateformateBinding2 = AlertDialogDateformateBinding(scrollView, findViewById, findViewById2, findViewById3, findViewById4, findViewById5, findViewById6, findViewById7, findViewById8, findViewById9)
                                                    // Each label comes from DateFormatter applied to a
                                                    // pattern. This button-to-pattern pairing must match
                                                    // the preference mapping below, or the wrong button
                                                    // gets checked.
                                                    findViewById4.setText(formatSampleDate("dd/MM/yyyy"))
                                                    findViewById8.setText(formatSampleDate("dd-MM-yyyy"))
                                                    findViewById7.setText(formatSampleDate("MM-dd-yyyy"))
                                                    findViewById3.setText(formatSampleDate("dd.MM.yyyy"))
                                                    findViewById2.setText(formatSampleDate("MMMM d yyyy"))
                                                    findViewById6.setText(formatSampleDate("yyyy-MM-dd"))
                                                    findViewById5.setText(formatSampleDate("d MMMM yyyy"))
                                                    findViewById.setText(formatSampleDate("MM/dd/yyyy"))
                                                    // A missing preference reads as "d MMMM yyyy". A
                                                    // stored null becomes the text "null" through
                                                    // toString.
                                                    val obj2 = settingsActivity.applicationContext.getSharedPreferences("Gallery_Preference", 0).getString("Date_Formate", "d MMMM yyyy").toString()
                                                    // Any value not listed, including "MM/dd/yyyy"
                                                    // itself and "null", checks the first button.
                                                    val intValue = when (obj2) {
                                                        "MM-dd-yyyy" -> findViewById7
                                                        "dd/MM/yyyy" -> findViewById4
                                                        "yyyy-MM-dd" -> findViewById6
                                                        "d MMMM yyyy" -> findViewById5
                                                        "dd-MM-yyyy" -> findViewById8
                                                        "MMMM d yyyy" -> findViewById2
                                                        "dd.MM.yyyy" -> findViewById3
                                                        else -> findViewById
                                                    }
                                                    intValue.setChecked(true)
                                                    // The negative button has no listener, so it only
                                                    // dismisses the dialog. The positive button hands
                                                    // the binding to ChoiceClickListener. The return
                                                    // skips the missing-view exception below.
                                                    AlertDialog.Builder(settingsActivity, 2132018403).setTitle(2131951744).setNegativeButton(2131952142, null).setPositiveButton(2131951719, ChoiceClickListener(0, settingsActivity, alertDialogDateformateBinding2)).setView(scrollView).create().show()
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
            // This is reached only after a failed lookup. getResourceName turns missingId into the
            // "package:id/entry" form for the message.
            val name = inflate.getResources().getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + name)
        }
        1 -> { // opens the link from the resources if an app can handle it
            val settingsActivity = activity
            ActivityCounter.count++
            val intent = Intent("android.intent.action.VIEW", Uri.parse(settingsActivity.getResources().getString(2131952091)))
            // 65536 is PackageManager.MATCH_DEFAULT_ONLY, which counts only activities that accept
            // CATEGORY_DEFAULT, as startActivity requires. Checking first avoids the
            // ActivityNotFoundException that startActivity throws when nothing matches.
            val queryIntentActivities = settingsActivity.getPackageManager().queryIntentActivities(intent, 65536)
            if (!queryIntentActivities.isEmpty()) {
                settingsActivity.startActivity(intent)
            } else {
                var settingsActivity2 = settingsActivity
                val string = settingsActivity2.getString(2131952159)
                helpers.AppHelpers.showToast(settingsActivity2, 0, string)
            }
        }
        else -> { // shares the app's store link
            val settingsActivity = activity
            ActivityCounter.count++
            try {
                val intent2 = Intent("android.intent.action.SEND")
                intent2.setType("text/plain")
                var settingsActivity2 = settingsActivity
                intent2.putExtra("android.intent.extra.SUBJECT", settingsActivity2.getResources().getString(2131951706))
                val intent3 = intent2
                val stringBuilder3 = StringBuilder()
                var context = settingsActivity
                stringBuilder3.append("Hey, I'm using this awesome ")
                var resources = context.getResources()
                var string2 = resources.getString(2131951706)
                stringBuilder3.append(string2)
                stringBuilder3.append(" app!\n\n")
                stringBuilder3.append(" https://play.google.com/store/apps/details?id=com.alrivan")
                intent3.putExtra("android.intent.extra.TEXT", stringBuilder3.toString())
                // The chooser title "choose one" is a fixed, untranslated string.
                settingsActivity2.startActivity(Intent.createChooser(intent3, "choose one"))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    } }
}
