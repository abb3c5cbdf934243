/*
 * Reacts to a selection in the screen mode radio group. It bumps ActivityCounter.count on every
 * call, saves a number under Screen_Mode in Gallery_Preference and sets AppCompat's default night
 * mode to match.
 */
package app.ui.callbacks

import ads.ActivityCounter
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatDelegate
import com.alrivan.ui.activity.SettingsActivity
import com.alrivan.R
import android.content.Context

/**
 * Stores the chosen screen mode and applies it as the default night mode.
 */
class ThemeRadioListener(
    val activity: SettingsActivity
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        ActivityCounter.count++
        if (radioGroup.findViewById<RadioButton>(checkedId) != null) {
            if (checkedId > -1) {
                // The stored numbers differ from the AppCompat constants applied here, so code
                // reading Screen_Mode must map -100, 16 and 32 itself.
                if (checkedId == R.id.radioThird) {
                    activity.getApplicationContext().getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE).edit().putInt("Screen_Mode", -100).apply()
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                } else if (checkedId == R.id.radioSecond) {
                    activity.getApplicationContext().getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE).edit().putInt("Screen_Mode", 16).apply()
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                } else if (checkedId == R.id.radioFirst) {
                    activity.getApplicationContext().getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE).edit().putInt("Screen_Mode", 32).apply()
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                }
            }
        }
    }
}
