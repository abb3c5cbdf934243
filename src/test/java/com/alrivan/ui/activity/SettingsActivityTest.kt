/*
 * Checks the settings screen. Its switches and theme choice must be written to the
 * Gallery_Preference file and restored on reopening. Its date-format dialog must label each
 * pattern and save the chosen one, and its share row must start a chooser. Before each test,
 * AppCompat's static delegate registry is emptied by reflection. After each test, night mode and
 * the default time zone are restored, since both are process-wide and would otherwise reach later
 * tests.
 */
package com.alrivan.ui.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatDelegate
import com.alrivan.R
import java.util.TimeZone
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    /**
     * A getter, so each read goes to the preferences as they stand at that moment.
     */
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("Gallery_Preference", 0)
    /**
     * Captured when the test instance is created, before any test changes it, so reset can put it
     * back.
     */
    private val zone = TimeZone.getDefault()

    private fun open() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    // Activities that earlier test classes left running stay registered with AppCompat, which recreates them
    // on a theme change after their looper is gone; this test only concerns its own screen.
    @Before
    fun forgetOtherScreens() {
        // The field is private and static, so it is opened by reflection and read with a null
        // receiver.
        val field = AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
        (field.get(null) as MutableCollection<*>).clear()
    }

    @After
    fun reset() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        TimeZone.setDefault(zone)
    }

    @Test
    fun switchesAndThemeAreSavedAndShownOnReopening() {
        val b = open().binding
        // Each switch is clicked once, flipping it from the state the screen opened with.
        for (switch in listOf(b.firstSwitch, b.secondSwitch, b.trashModeSwitch, b.instantChangeSwitch, b.downgestureSwitch)) {
            switch.performClick()
        }
        b.radioFirst.performClick()

        val keys = listOf("Album_Size_Show", "Center_Crop_Thumb", "isTrashModeMedia", "Instant_Change", "allow_downgesture")
        // Keys starting with "A" fall back to false and the rest to true. For example,
        // Album_Size_Show reads true only if true was stored.
        assertEquals(listOf(true, false, false, true, false), keys.map { prefs.getBoolean(it, !it.startsWith("A")) })
        // Choosing radioFirst stores 32 and switches the app's night mode to yes.
        assertEquals(32, prefs.getInt("Screen_Mode", 0))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        // A second screen instance must show the saved states read back from the preferences.
        val again = open().binding
        assertEquals(listOf(true, false, false, true, false),
            listOf(again.firstSwitch, again.secondSwitch, again.trashModeSwitch, again.instantChangeSwitch, again.downgestureSwitch).map { it.isChecked })
        assertTrue(again.radioFirst.isChecked)
    }

    @Test
    fun dateFormatDialogLabelsEachPatternAndSavesTheChoice() {
        // A fixed zone makes the sample date render as the same day on any host.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        open().binding.clickRowOne.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // the saved default "d MMMM yyyy" is checked; each label is the sample date 30 July 2022
        assertTrue(dialog.requireViewById<RadioButton>(R.id.radioDayMonthName).isChecked)
        assertEquals("30 July 2022", dialog.requireViewById<RadioButton>(R.id.radioDayMonthName).text.toString())
        // Its label must be the same sample date in the day/month/year pattern.
        val daySlash = dialog.requireViewById<RadioButton>(R.id.radioDaySlash)
        assertEquals("30/07/2022", daySlash.text.toString())

        daySlash.performClick()
        // The choice is saved only through the dialog's positive button, followed by an idle.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // radioDaySlash maps to the stored pattern dd/MM/yyyy.
        assertEquals("dd/MM/yyyy", prefs.getString("Date_Formate", null))
    }

    @Test
    fun shareSendsTheAppLink() {
        val activity = open()
        activity.binding.clickRowThree.performClick()
        // Sharing starts a chooser whose wrapped intent is the ACTION_SEND checked below.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // Only the end of the text is checked, so any leading message may vary.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("https://play.google.com/store/apps/details?id=com.alrivan"))
    }
}
