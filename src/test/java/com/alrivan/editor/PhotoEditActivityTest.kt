/*
 * Opens PhotoEditActivity on generated images under native graphics and checks both the saved file
 * names and the filter and brightness round trip through PhotoFilterActivity. The screens pass
 * their results through the static PhotoEditActivity.sharedBitmap. save clicks the menu item with
 * that raw id, advances the main looper by one second and expects the editor to finish. Edited
 * copies are written to the Edited Photos folder inside the public Downloads directory, so the
 * numbering depends on files already there.
 */
package com.alrivan.editor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.os.Looper
import android.view.View
import com.alrivan.R
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoEditActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val edited get() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Edited Photos")

    /** A 40x20 image of one colour with a red 4x4 block at the top left. */
    private fun image(name: String, colour: Int = Color.BLUE, format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG): File {
        val bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(colour)
        // Pixel (30, 10), read by the filter test, lies outside this red block, so it keeps the
        // fill colour.
        for (x in 0 until 4) for (y in 0 until 4) bitmap.setPixel(x, y, Color.RED)
        val file = folder.newFile(name)
        file.outputStream().use { bitmap.compress(format, 100, it) }
        return file
    }

    private fun open(file: File) = Robolectric.buildActivity(
        PhotoEditActivity::class.java, Intent().putExtra("img_path", file.path)).setup().get()

    private fun save(activity: PhotoEditActivity) {
        shadowOf(activity).clickMenuItem(2131361866)
        // One second of looper time lets the save finish and the activity close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun croppedCopiesAreNumberedPastNineAndANameWithoutADotKeepsNoExtension() {
        val source = image("IMG_2.jpg", format = Bitmap.CompressFormat.JPEG)
        val activity = open(source)
        // crop with the dialog's starting window
        activity.editBinding.editCrop.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        shadowOf(Looper.getMainLooper()).idle()
        dialog.findViewById<View>(R.id.layoutCrop)!!.performClick()
        // The crop click dismisses the dialog and leaves its result in sharedBitmap.
        assertFalse(dialog.isShowing)
        val cropped = PhotoEditActivity.sharedBitmap!!
        assertTrue(cropped.width in 1..40 && cropped.height in 1..20)
        save(activity)
        // The first copy of IMG_2.jpg is numbered ~1 before the extension.
        assertTrue(File(edited, "IMG_2~1.jpg").exists())
        // Filling ~2 to ~9 makes 10 the next free number, so the test checks that numbering goes
        // past one digit.
        for (n in 2..9) File(edited, "IMG_2~$n.jpg").writeText("taken")
        save(open(source))
        assertTrue(File(edited, "IMG_2~10.jpg").length() > 0)

        // A name without a dot gets the suffix and no extension.
        save(open(image("photo")))
        assertTrue(File(edited, "photo~1").length() > 0)
    }

    @Test
    fun filterAndBrightnessAreHandedBackToTheEditor() {
        val editor = open(image("IMG_4.png", Color.rgb(200, 100, 50)))
        editor.editBinding.editFilter.performClick()
        val started = shadowOf(editor).nextStartedActivityForResult
        val filters = Robolectric.buildActivity(PhotoFilterActivity::class.java, started.intent).setup().get()
        val strip = filters.thumbnailFragment!!
        // Polls for up to about 5 seconds, idling the looper each time, until the thumbnail
        // adapter has items.
        for (i in 0 until 100) {
            if (strip.adapter!!.itemCount > 0) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("Normal", strip.thumbnails[0].filterName)

        // the second thumbnail is the pack's grey filter
        val list = strip.binding!!.recyclerView as RecyclerView
        // Measuring and laying out the list creates its view holders, so that position 1 can be
        // found.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 200)
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<AppCompatImageView>(2131362787)!!.performClick()
        val preview = ((filters.binding!!.imageView as AppCompatImageView).drawable as BitmapDrawable).bitmap
        val grey = preview.getPixel(30, 10)
        // Equal red and blue show the pixel is grey, and a red other than 200 shows that the
        // filter changed it.
        assertEquals(Color.red(grey), Color.blue(grey))
        assertNotEquals(200, Color.red(grey))

        // brightness +50, released; then moved again to +60: the screen shows what is handed back
        val brightness = filters.adjustFragment!!.binding.brightnessBar
        for (progress in listOf(150, 160)) {
            brightness.progress = progress
            // while the slider moves, the preview already shows what its release commits
            val moving = ((filters.binding!!.imageView as AppCompatImageView).drawable as BitmapDrawable).bitmap
            // Progress 100 is neutral, so 150 adds 50 and 160 adds 60 to the red channel.
            assertEquals(Color.red(grey) + progress - 100, Color.red(moving.getPixel(30, 10)))
            filters.adjustFragment!!.onStopTrackingTouch(brightness)
            val adjusted = ((filters.binding!!.imageView as AppCompatImageView).drawable as BitmapDrawable).bitmap
            assertEquals(Color.red(grey) + progress - 100, Color.red(adjusted.getPixel(30, 10)))
        }
        // Confirms the adjustment and places the result in sharedBitmap.
        filters.binding!!.adjustButton.performClick()

        // Only the last release, +60, is handed back, not +50 and +60 added together.
        assertEquals(Color.red(grey) + 60, Color.red(PhotoEditActivity.sharedBitmap!!.getPixel(30, 10)))
        // Delivers RESULT_OK to the editor, which then shows sharedBitmap.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, null)
        val shown = ((editor.editBinding.editImage.drawable) as BitmapDrawable).bitmap
        assertEquals(Color.red(grey) + 60, Color.red(shown.getPixel(30, 10)))
    }
}
