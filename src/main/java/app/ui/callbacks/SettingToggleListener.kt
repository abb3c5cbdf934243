/*
 * Handles check changes for five settings switches and for a chip. Kinds 0 to 4 cast the target to
 * SettingsActivity, bump ActivityCounter.count and save isChecked under one boolean key of the
 * Gallery_Preference file. Any other kind casts the target to Chip and hands the event to the
 * chip's own listener. The target is typed as KeyEvent.Callback so that both an activity and a
 * view fit, and a target of the wrong type throws ClassCastException.
 */
package app.ui.callbacks

import ads.ActivityCounter
import android.view.KeyEvent
import android.widget.CompoundButton
import com.alrivan.ui.activity.SettingsActivity
import com.google.android.material.chip.Chip
import android.content.Context

/**
 * Saves a settings switch to the preferences, or forwards a chip's check change.
 */
class SettingToggleListener(
    val target: KeyEvent.Callback,
    val kind: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) { when (kind) {
        0 -> {
            val settingsActivity = target as SettingsActivity
            // apply() writes asynchronously: the new value can be read from the same preferences
            // at once but may reach disk later.
            ActivityCounter.count++
            settingsActivity.applicationContext.getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE).edit().putBoolean("Album_Size_Show", isChecked).apply()
        }
        1 -> {
            val settingsActivity = target as SettingsActivity
            ActivityCounter.count++
            settingsActivity.applicationContext.getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE).edit().putBoolean("Center_Crop_Thumb", isChecked).apply()
        }
        2 -> {
            val settingsActivity = target as SettingsActivity
            ActivityCounter.count++
            settingsActivity.applicationContext.getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE).edit().putBoolean("isTrashModeMedia", isChecked).apply()
        }
        3 -> {
            val settingsActivity = target as SettingsActivity
            ActivityCounter.count++
            settingsActivity.applicationContext.getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE).edit().putBoolean("Instant_Change", isChecked).apply()
        }
        4 -> {
            val settingsActivity = target as SettingsActivity
            ActivityCounter.count++
            settingsActivity.applicationContext.getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE).edit().putBoolean("allow_downgesture", isChecked).apply()
        }
        else -> { // passes the change on to the chip's own listener
            val chip = target as Chip
            // The listener is read by reflection from Chip's private field. If that field does not
            // exist, getDeclaredField throws NoSuchFieldException, and a null listener means the
            // change goes nowhere.
            val onCheckedChangeListener = Chip::class.java.getDeclaredField("onCheckedChangeListener").apply { isAccessible = true }.get(chip) as CompoundButton.OnCheckedChangeListener?
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked)
            }
        }
    } }
}
