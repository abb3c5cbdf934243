/*
 * Shows the gallery settings screen, whose switches and radio group mirror values stored in the
 * Gallery_Preference shared preferences. onCreate first loads each stored value into its control
 * and only then attaches the listeners, so restoring the initial state does not reach
 * SettingToggleListener or ThemeRadioListener. Each switch and click row gets a listener carrying
 * its own index: 0 to 4 for the switches and 0 to 2 for the rows. Back and up navigation update
 * ActivityCounter.count.
 */
package com.alrivan.ui.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.alrivan.R
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ads.ActivityCounter
import app.gallery.album.AnalyticsConfig.isRPlus
import app.ui.callbacks.SettingToggleListener
import app.ui.callbacks.SettingsClickListener
import app.ui.callbacks.ThemeRadioListener
import y1.SettingsBinding

class SettingsActivity : AppCompatActivity() {

    lateinit var binding: SettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        Firebase.analytics.logEvent("set_create", null)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.back_arrow)

        // Removes the toolbar's shadow by setting its elevation to the companion's zero constant.
        binding.toolbar.elevation = DEFAULT_ZERO.toFloat()
        supportActionBar!!.title = resources.getString(R.string.action_settings)
        // Each switch shows its stored value, with its own default when unset: Album_Size_Show
        // false, Center_Crop_Thumb true (the key the search screen checks on resume),
        // Instant_Change false and allow_downgesture true.
        binding.firstSwitch.isChecked = applicationContext.getSharedPreferences("Gallery_Preference", MODE_PRIVATE).getBoolean("Album_Size_Show", false)
        binding.secondSwitch.isChecked = applicationContext.getSharedPreferences("Gallery_Preference", MODE_PRIVATE).getBoolean("Center_Crop_Thumb", true)
        binding.instantChangeSwitch.isChecked = applicationContext.getSharedPreferences("Gallery_Preference", MODE_PRIVATE).getBoolean("Instant_Change", false)
        binding.downgestureSwitch.isChecked = applicationContext.getSharedPreferences("Gallery_Preference", MODE_PRIVATE).getBoolean("allow_downgesture", true)
        // Screen_Mode defaults to -100, which checks the third radio button. A stored 16 checks
        // the second and 32 checks the first; any other stored value leaves the group unchecked.
        when (applicationContext.getSharedPreferences("Gallery_Preference", MODE_PRIVATE).getInt("Screen_Mode", -100)) {
            -100 -> binding.screenModeGroup.check(binding.radioThird.id)
            16 -> binding.screenModeGroup.check(binding.radioSecond.id)
            32 -> binding.screenModeGroup.check(binding.radioFirst.id)
        }
        // The trash-mode switch is shown and initialised only on Android 11 and later.
        if (isRPlus()) {
            binding.trashModeSwitch.visibility = View.VISIBLE
            // isTrashModeMedia defaults to true when it has never been stored.
            binding.trashModeSwitch.isChecked = applicationContext.getSharedPreferences("Gallery_Preference", MODE_PRIVATE).getBoolean("isTrashModeMedia", true)
        } else {
            binding.trashModeSwitch.visibility = View.GONE
        }
        // Listeners are attached only after every initial check is set; attaching them earlier
        // would fire them for the restored values.
        binding.screenModeGroup.setOnCheckedChangeListener(ThemeRadioListener(this))
        binding.firstSwitch.setOnCheckedChangeListener(SettingToggleListener(this, 0))
        binding.secondSwitch.setOnCheckedChangeListener(SettingToggleListener(this, 1))
        binding.trashModeSwitch.setOnCheckedChangeListener(SettingToggleListener(this, 2))
        binding.instantChangeSwitch.setOnCheckedChangeListener(SettingToggleListener(this, 3))
        binding.downgestureSwitch.setOnCheckedChangeListener(SettingToggleListener(this, 4))

        binding.clickRowOne.setOnClickListener(
            SettingsClickListener(
                this, 0
            )
        )
        binding.clickRowTwo.setOnClickListener(
            SettingsClickListener(
                this, 1
            )
        )
        binding.clickRowThree.setOnClickListener(
            SettingsClickListener(
                this, 2
            )
        )
        binding.versionText.text = "1.0.5"
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up navigation increments the counter here and again in onBackPressed, so it adds 2,
        // while a system back adds 1.
        if (item.itemId == android.R.id.home) {
            ActivityCounter.count++
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Counts the navigation and records with ActivityCounter using 2 after the superclass has
        // handled back.
        super.onBackPressed()
        ActivityCounter.count++
        ActivityCounter.record(this,2)
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }
}
