package com.alrivan.ui.story

import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.room.Room
import app.media.dao.MediaModel
import app.ui.callbacks.AlbumStoryCreator
import app.util.GeneralUtils
import com.alrivan.db.MediaDatabase
import com.alrivan.ui.activity.AlbumActivity
import com.alrivan.ui.activity.StoryActivity
import kotlinx.coroutines.runBlocking
import mediastore.offMain
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StoryTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun image(name: String, modified: Long): MediaModel {
        val file = File(folder.root, name)
        file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return MediaModel(null, name, file.path, folder.root.path, file.length(), modified, modified, 1, 0L, false, false)
    }

    private fun tap(view: View) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    @Test
    fun storiesFromDatesAndTheViewer() {
        val app = RuntimeEnvironment.getApplication()
        MediaDatabase.instance = Room.inMemoryDatabaseBuilder(app, MediaDatabase::class.java).build()
        val dao = MediaDatabase.getInstance(app).getMediaDao()
        val now = System.currentTimeMillis() - 60_000
        val recent = (0 until 6).map { image("r$it.png", now) }
        val lastMonth = GeneralUtils.startOfMonthsAgo(1).timeInMillis + 86_400_000L
        offMain { (recent + (0 until 5).map { image("m$it.png", lastMonth) }).forEach { dao.insert(it) } }

        val album = Robolectric.buildActivity(AlbumActivity::class.java).setup().get()
        offMain { runBlocking { AlbumStoryCreator(album).invoke(this) } }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Recent", "1 month ago"), album.stories.map { it.storyTitle })
        assertEquals(6, album.stories[0].mediaList.size)
        assertEquals(2, album.binding.recyclerviewStory.adapter!!.itemCount)

        // The host moves its clock with every animation frame unless told not to, which would run the 5 s steps at once.
        ShadowChoreographer.setPaused(true)
        val intent = Intent(app, StoryActivity::class.java).putExtra("storyList", album.stories[0].mediaList)
        val story = Robolectric.buildActivity(StoryActivity::class.java, intent).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        assertEquals(0, story.currentIndex)
        assertEquals(View.VISIBLE, story.binding.ivStory.visibility)
        tap(story.binding.viewRight)
        assertEquals(1, story.currentIndex)
        tap(story.binding.viewLeft)
        assertEquals(0, story.currentIndex)
        looper.idleFor(Duration.ofMillis(4900))
        assertEquals(0, story.currentIndex)
        looper.idleFor(Duration.ofMillis(200))
        assertEquals(1, story.currentIndex)
        // Holding pauses; releasing a hold resumes without moving.
        story.binding.viewRight.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        looper.idleFor(Duration.ofSeconds(10))
        story.binding.viewRight.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        assertEquals(1, story.currentIndex)
    }
}
