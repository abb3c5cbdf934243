/*
 * Drives the slideshow screen under Robolectric. Each test writes small PNG files, and empty .mp4
 * files, into a temporary folder and puts MediaModel entries for them in BaseActivity.mediaList.
 * It then launches SlideShowActivity with the extras the settings dialog sends. The main looper is
 * advanced by set durations so the interval timer and page scroll run, and the pager position,
 * toasts and page fragments are then checked. start must come before any assertion, because it
 * both fills the shared static list and idles the looper so the pager lays out.
 */
package com.alrivan.mediaAnim

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.SurfaceTexture
import android.os.Looper
import androidx.media3.common.util.Size
import app.gallery.VideoPlayerFragment
import app.media.dao.MediaModel
import com.alrivan.ui.activity.BaseActivity
import gallery.SliderPageAdapter
import mediastore.waitFor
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SlideShowActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Writes a real 8x8 PNG, so the file decodes as an image and has a non-zero length instead of
     * being empty.
     */
    private fun image(name: String) = folder.newFile(name).also { file ->
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Builds the MediaModel for a file, passing 2 as the type argument for an .mp4 extension and 1
     * otherwise; the file's parent must not be null.
     */
    private fun model(file: File) =
        MediaModel(null, file.name, file.path, file.parent!!, file.length(), 0, 0, if (file.extension == "mp4") 2 else 1, 0)

    /** Starts the slideshow the way the settings dialog does, on the grid's list, and lets the pager lay out. */
    private fun start(files: List<File>, first: File, interval: Int, loop: Boolean): SlideShowActivity {
        // Replaces the shared static list on every call, so a later start never sees the files of
        // an earlier one.
        BaseActivity.mediaList = ArrayList(files.map { model(it) })
        val intent = Intent(RuntimeEnvironment.getApplication(), SlideShowActivity::class.java)
            .putExtra("media", first.path).putExtra("IntervalTime", interval).putExtra("AnimationType", 1)
            .putExtra("LoopSlideshow", loop).putExtra("isParentPath", false)
        val activity = Robolectric.buildActivity(SlideShowActivity::class.java, intent).setup().get()
        // setup runs the lifecycle to resumed, but the pager's posted layout work runs only once
        // the paused main looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun turnsToTheNextImageAfterTheIntervalLeavingOutMissingFiles() {
        val files = listOf(image("a.png"), image("b.png"), image("c.png"), folder.newFile("d.mp4"))
        // Five entries are passed, but gone.png is never created, so the asserted count of 4 shows
        // that the missing file is dropped while the empty d.mp4 stays.
        val activity = start(files + File(folder.root, "gone.png"), files[0], 1, false)
        assertEquals(4, activity.mediaList.size)
        assertEquals(4, activity.binding.pager.adapter!!.count)
        assertEquals(0, activity.binding.pager.currentItem)

        // 1100 ms is just over the 1 s interval, enough for exactly one page turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertEquals(1, activity.binding.pager.currentItem)
        // and again after the interval and the 1.5 s drag; the host draws no frames, so one is drawn to end the first scroll
        activity.window.decorView.draw(Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)))
        // 2600 ms covers the next 1 s interval plus the 1.5 s scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600))
        assertEquals(2, activity.binding.pager.currentItem)
        // the video comes into the pager's reach as a video page
        assertTrue((activity.binding.pager.adapter as SliderPageAdapter).fragments[3] is VideoPlayerFragment)
    }

    @Test
    fun afterTheLastImageEndsOrLoops() {
        val files = listOf(image("a.png"), image("b.png"), image("c.png"))
        // Starting on the last of three images with a 60 s interval means no timer fires during
        // the test, so goToNextPage is called directly.
        val ending = start(files, files[2], 60, false)
        assertEquals(2, ending.binding.pager.currentItem)
        ending.goToNextPage()
        // 1600 ms lets the 1.5 s page drag finish before the end-of-show toast and the running
        // flag are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        assertEquals("Slideshow ended.", ShadowToast.getTextOfLatestToast())
        assertFalse(ending.slideshowRunning)

        // The same start on the last image, but with LoopSlideshow true, wraps round to index 0
        // instead of ending.
        val looping = start(files, files[2], 60, true)
        looping.goToNextPage()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        assertEquals(0, looping.binding.pager.currentItem)
    }

    @Test
    fun aVideoPageHandsALaterSurfaceToItsPlayer() {
        val video = folder.newFile("v.mp4")
        val activity = start(listOf(video, image("a.png")), video, 60, false)
        // The video is both first in the list and the start item, so its fragment is at index 0.
        val page = (activity.binding.pager.adapter as SliderPageAdapter).fragments[0] as VideoPlayerFragment
        // the player is built before the texture view has its surface
        waitFor { page.player != null }
        page.player!!.clearVideoSurface() // so that no surface shows as size 0
        // Delivers a 320x240 surface to the fragment's texture listener after the player already
        // exists; the player's surface size must then no longer be zero.
        page.onSurfaceTextureAvailable(SurfaceTexture(0), 320, 240)
        assertNotEquals(Size.ZERO, page.player!!.surfaceSize)
    }
}
