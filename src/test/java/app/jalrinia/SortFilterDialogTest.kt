/*
 * Opens the filter and sort dialogs on a plain Activity. It checks which boxes reflect the saved
 * prefs ints and which ints are saved after clicks. confirm presses the latest dialog's positive
 * button, then idles the main looper so that the click handling and the callback finish before any
 * assertion. confirmed counts the callback runs across both dialogs.
 */
package app.jalrinia

import android.app.Activity
import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import com.alrivan.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The filter and sort dialogs show the saved bits and save the chosen ones (the bits the loaders read). */
@RunWith(RobolectricTestRunner::class)
class SortFilterDialogTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val prefs = activity.getSharedPreferences("Gallery_Preference", 0)
    private var confirmed = 0

    private fun confirm(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog().also {
        it.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Returns the checked states in the same order as the ids given.
     */
    private fun checked(dialog: AlertDialog, vararg ids: Int) = ids.map { dialog.requireViewById<CompoundButton>(it).isChecked }

    @Test
    fun filterDialogShowsAndSavesMediaTypeBits() {
        prefs.edit().putInt("Filter_Type", 1 or 4).commit()
        showFilterDialog(activity) { confirmed++ }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // images (1) and GIFs (4) checked, videos (2) and SVGs (8) not
        assertEquals(listOf(true, false, true, false), checked(dialog, R.id.filterVideo, R.id.filterAnimatedGif, R.id.filterImage, R.id.filterAudio))
        dialog.requireViewById<View>(R.id.filterImage).performClick()
        dialog.requireViewById<View>(R.id.filterAnimatedGif).performClick()
        confirm()
        // Starting from 5, the two clicks flip the third and second boxes, and the saved value
        // becomes 3.
        assertEquals(1 or 2, prefs.getInt("Filter_Type", 0))
        assertEquals(1, confirmed)
    }

    @Test
    fun sortDialogShowsAndSavesKeyAndOrder() {
        // default 34: last modified (2), descending (32); item count is for albums only
        showSortDialog(activity, false) { confirmed++ }
        var dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(listOf(true, true), checked(dialog, R.id.sortByDesc, R.id.sortByCreatedTime))
        // With false, the modified-time option is hidden.
        assertEquals(View.GONE, dialog.requireViewById<View>(R.id.sortByModifiedTime).visibility)
        dialog.requireViewById<View>(R.id.sortByAsc).performClick()
        dialog.requireViewById<View>(R.id.sortByName).performClick()
        confirm()
        // After ascending and name are clicked the saved value is 8, so ascending adds no bit,
        // unlike descending's 32 in the default 34.
        assertEquals(8, prefs.getInt("Media_Sort_Type", 0))

        // With true, the dialog writes Album_Sort_Type and the modified-time option can be
        // clicked.
        showSortDialog(activity, true) { confirmed++ }
        dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.requireViewById<View>(R.id.sortByModifiedTime).performClick()
        confirm()
        // Only the key was changed, so descending's 32 stays and modified time adds 16, giving 48.
        assertEquals(16 or 32, prefs.getInt("Album_Sort_Type", 0))
        assertEquals(2, confirmed)
    }
}
