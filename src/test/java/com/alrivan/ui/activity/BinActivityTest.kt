package com.alrivan.ui.activity

import android.app.Activity
import android.content.ContentValues
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.room.Room
import app.gallery.album.GalleryUtils
import com.alrivan.R
import com.alrivan.db.MediaDatabase
import mediastore.MediaStoreSetup
import mediastore.MediaStoreStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BinActivityTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var store: MediaStoreStandIn

    @Before
    fun setUp() {
        MediaDatabase.instance = Room.inMemoryDatabaseBuilder(context, MediaDatabase::class.java).allowMainThreadQueries().build()
        for (name in listOf("a.jpg", "b.jpg", "c.jpg")) File(folder.root, "Camera/$name").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(10)) }
        store = MediaStoreSetup.install(folder.root)
    }

    @After
    fun tearDown() {
        store.shutdown()
        MediaDatabase.instance!!.close()
        MediaDatabase.instance = null
    }

    // runs [block], waits for the threads it (and they) started, then runs what they posted
    private fun <T> settle(block: () -> T): T {
        val before = Thread.getAllStackTraces().keys
        val result = block()
        do {
            val started = (Thread.getAllStackTraces().keys - before).filter { it.name.startsWith("Thread-") && it.isAlive }
            started.forEach { it.join() }
        } while (started.isNotEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        return result
    }

    private fun album() = GalleryUtils.loadMedia(context, 1, File(folder.root, "Camera").path).map { it.name }.sorted()

    @Test
    fun binListsTrashedItemsRestoresAndDeletesThemForGood() {
        val trashed = ContentValues().apply { put(MediaStore.MediaColumns.IS_TRASHED, 1) }
        store.update(MediaStore.Files.getContentUri("external"), trashed, "_display_name != ?", arrayOf("c.jpg"))
        val activity = settle { Robolectric.buildActivity(BinActivity::class.java).setup().get() }
        val grid = activity.binding.recyclerView
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 1920)
        assertEquals(listOf("a.jpg", "b.jpg"), activity.mediaItems.map { it.name }.sorted())
        assertEquals(listOf("c.jpg"), album())
        assertEquals(View.VISIBLE, activity.binding.noteText.visibility)

        // a tap selects the first cell; Restore asks the system, whose yes takes it out of the trash
        val restored = activity.mediaItems[0].name
        val kept = if (restored == "a.jpg") "b.jpg" else "a.jpg"
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.media_image)!!.performClick()
        settle { shadowOf(activity).clickMenuItem(R.id.action_bin_restore) }
        assertEquals(BinActivity.RESTORE_REQUEST, shadowOf(activity).lastIntentSenderRequest.requestCode)
        settle { shadowOf(activity).callOnActivityResult(BinActivity.RESTORE_REQUEST, Activity.RESULT_OK, null) }
        assertEquals(listOf(kept), activity.mediaItems.map { it.name })
        assertEquals(listOf(restored, "c.jpg").sorted(), album())

        // Select all, then Delete forever: the file goes and the bin shows its empty state
        shadowOf(activity).clickMenuItem(R.id.action_bin_select_all)
        settle { shadowOf(activity).clickMenuItem(R.id.action_bin_delete) }
        settle { shadowOf(activity).callOnActivityResult(BinActivity.DELETE_REQUEST, Activity.RESULT_OK, null) }
        assertFalse(File(folder.root, "Camera/$kept").exists())
        assertEquals(0, grid.adapter!!.itemCount)
        assertEquals(View.VISIBLE, activity.binding.emptyText.visibility)
        assertEquals(listOf(restored, "c.jpg").sorted(), album())
    }
}
