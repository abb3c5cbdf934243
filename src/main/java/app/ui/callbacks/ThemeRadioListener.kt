package app.ui.callbacks

import ads.ActivityCounter
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatDelegate
import com.alrivan.ui.activity.SettingsActivity

/**
 * Stores the chosen screen mode and applies it as the default night mode.
 */
class ThemeRadioListener(
    val activity: SettingsActivity
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(radioGroup: RadioGroup, i: Int) {
        // This is counted on every change, even one that saves nothing.
        ActivityCounter.count++
        if (radioGroup.findViewById<RadioButton>(i) != null) {
            // RadioGroup reports -1 when the check is cleared.
            if (i > -1) {
                if (i == 2131362784) {
                    val context = activity
                    // The stored Screen_Mode code differs from the night mode applied, so readers
                    // must map it back: -100 goes with -1 (follow system), 16 with 1 (light) and
                    // 32 with 2 (dark).
                    context.getApplicationContext().getSharedPreferences("Gallery_Preference", 0).edit().putInt("Screen_Mode", -100).apply()
                    AppCompatDelegate.setDefaultNightMode(-1)
                } else if (i == 2131362783) {
                    val context = activity
                    context.getApplicationContext().getSharedPreferences("Gallery_Preference", 0).edit().putInt("Screen_Mode", 16).apply()
                    AppCompatDelegate.setDefaultNightMode(1)
                } else if (i == 2131362782) {
                    val context = activity
                    context.getApplicationContext().getSharedPreferences("Gallery_Preference", 0).edit().putInt("Screen_Mode", 32).apply()
                    AppCompatDelegate.setDefaultNightMode(2)
                }
            }
        }
    }
}
