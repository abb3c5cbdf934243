/*
 * Checks the story row on the album screen and the story viewer it opens, over eleven 4x4 PNGs in
 * Camera. Six are dated one minute ago, and five are dated one day after the start that
 * startOfMonthsAgo(1) returns. The test waits for the album loader to produce two stories and lays
 * the row out to click its first card. It then builds the viewer from the started intent with the
 * choreographer paused, so only the looper clock drives the timed advance, tap navigation and
 * hold-to-pause.
 */
package com.alrivan.ui.story

import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.util.GeneralUtils
import com.alrivan.ui.activity.AlbumActivity
import com.alrivan.ui.activity.StoryActivity
import mediastore.MediaFolder
import mediastore.grantDeclaredPermissions
import mediastore.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StoryTest {
    // six photos of this week and five of last month, on a first start (nothing stored yet)
    @get:Rule
    val folder = MediaFolder {
        // One minute back keeps the time from lying after the moment the app reads it.
        val now = System.currentTimeMillis() - 60_000
        // One day past the month's start keeps these files inside that month.
        val lastMonth = GeneralUtils.startOfMonthsAgo(1).timeInMillis + 86_400_000L
        (0 until 6).forEach { image("Camera/r$it.png", now) }
        (0 until 5).forEach { image("Camera/m$it.png", lastMonth) }
    }

    /**
     * Writes a real PNG so the files decode, and sets the time only after writing, because writing
     * updates the modification time.
     */
    private fun MediaFolder.image(path: String, modified: Long) = file(path, modified).apply {
        outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        setLastModified(modified)
    }

    /**
     * DOWN and UP at the same point 50 ms apart, sent through normal dispatch so the view's own
     * listeners handle them.
     */
    private fun tap(view: View) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    @Test
    fun aFirstStartShowsTheStoriesAndATapOpensTheViewer() {
        grantDeclaredPermissions()
        val album = Robolectric.buildActivity(AlbumActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        // the stories are made once the album loader has stored its scan
        val row = album.binding.recyclerviewStory
        // Uses a longer limit because the stories exist only after the loader has stored its scan.
        waitFor(10000) { (row.adapter?.itemCount ?: 0) >= 2 }
        // The titles and the count of six show that the files were split by their modification
        // time.
        assertEquals(listOf("Recent", "1 month ago"), album.stories.map { it.storyTitle })
        assertEquals(6, album.stories[0].mediaList.size)
        // The row is laid out by hand so its cards exist as children that can be clicked.
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST))
        row.layout(0, 0, 1080, 400)
        assertEquals(2, row.childCount)
        row.getChildAt(0).performClick()
        val intent = shadowOf(album).nextStartedActivity
        assertEquals(StoryActivity::class.java.name, intent.component!!.className)

        // The host moves its clock with every animation frame unless told not to, which would run the 5 s steps at once.
        ShadowChoreographer.setPaused(true)
        val story = Robolectric.buildActivity(StoryActivity::class.java, intent).setup().get()
        // The viewer starts at the first item, and taps on the right and left halves step forward
        // and back by one.
        assertEquals(0, story.currentIndex)
        assertEquals(View.VISIBLE, story.binding.ivStory.visibility)
        tap(story.binding.viewRight)
        assertEquals(1, story.currentIndex)
        tap(story.binding.viewLeft)
        assertEquals(0, story.currentIndex)
        // After 4.9 s the index is still 0, and after another 0.2 s it is 1, so each step fires
        // between these two points.
        looper.idleFor(Duration.ofMillis(4900))
        assertEquals(0, story.currentIndex)
        looper.idleFor(Duration.ofMillis(200))
        assertEquals(1, story.currentIndex)
        // Holding pauses; releasing a hold resumes without moving.
        story.binding.viewRight.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        looper.idleFor(Duration.ofSeconds(10))
        story.binding.viewRight.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        // The index is unchanged after both the hold and its release.
        assertEquals(1, story.currentIndex)
    }
}
