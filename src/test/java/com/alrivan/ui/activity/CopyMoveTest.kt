/*
 * Tests copying and moving files between album folders through CopyActivity and CopyMoveTask.
 * setUp puts an in-memory Room database in MediaDatabase.instance and creates Camera with a.jpg
 * and b.jpg and Trip with c.jpg. It then installs a media store over the temporary folder and
 * grants the declared permissions. tearDown shuts the store and closes and clears the database, so
 * each test starts fresh. Each test fills BaseActivity.copyMedia, starts CopyActivity, picks a
 * destination or runs the task directly, and waits with settle before checking file contents,
 * toasts and whether the screen finished.
 */
package com.alrivan.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.core.util.Pair
import androidx.room.Room
import app.gallery.album.CopyMoveTask
import app.gallery.file.FileUtils
import app.media.dao.FileDirItem
import app.media.dao.MediaModel
import com.alrivan.R
import com.alrivan.db.MediaDatabase
import mediastore.MediaStoreSetup
import mediastore.MediaStoreStandIn
import mediastore.grantDeclaredPermissions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CopyMoveTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var store: MediaStoreStandIn
    private lateinit var camera: File
    private lateinit var trip: File

    @Before
    fun setUp() {
        // Replaces the shared database instance before any screen runs, so cached rows do not
        // carry over from an earlier test.
        MediaDatabase.instance = Room.inMemoryDatabaseBuilder(app, MediaDatabase::class.java).build()
        camera = File(folder.root, "Camera").apply { mkdirs() }
        trip = File(folder.root, "Trip").apply { mkdirs() }
        file(camera, "a.jpg", "A")
        file(camera, "b.jpg", "B")
        file(trip, "c.jpg", "C")
        // Installed only after the files are written, over the whole temporary folder.
        store = MediaStoreSetup.install(folder.root)
        // what the manifest declares: the notification permission a copy asks for (Android 13+) and media management (no consent per file)
        grantDeclaredPermissions()
    }

    @After
    fun tearDown() {
        store.shutdown()
        MediaDatabase.instance!!.close()
        MediaDatabase.instance = null
    }

    private fun file(dir: File, name: String, text: String) = File(dir, name).apply { writeText(text) }

    /**
     * Copies in the file's modification time and length; the type argument is 1 for every file
     * here.
     */
    private fun media(file: File) = MediaModel(null, file.name, file.path, file.parent!!, file.length(), file.lastModified(), 0, 1, 0)

    // waits for the background threads, then lets the main thread run what they posted
    private fun settle() {
        // Fifty rounds of idling then sleeping 20 ms give background work about a second to post
        // back; nothing checks that it actually finished.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun copyScreen(isCopy: Boolean): ActivityController<CopyActivity> {
        // Camera's a.jpg and b.jpg are the items to copy or move in every test that uses this
        // screen.
        BaseActivity.copyMedia = arrayListOf(media(File(camera, "a.jpg")), media(File(camera, "b.jpg")))
        val intent = Intent(app, CopyActivity::class.java).putExtra("isCopyOperation", isCopy)
        val controller = Robolectric.buildActivity(CopyActivity::class.java, intent).setup()
        settle()
        return controller
    }

    // taps the album row whose path is [dir]
    private fun tapAlbum(activity: CopyActivity, dir: File) {
        val list = activity.binding.albumList
        // Exact 1000x2000 specs and a layout are needed so the RecyclerView creates the holder for
        // the tapped row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        // The adapter position is taken as the row's index in activity.albumList, matched by path.
        val index = activity.albumList.indexOfFirst { it.path == dir.path }
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        settle()
    }

    @Test
    fun copyingTwoFilesIntoAnotherAlbumLeavesBothPlacesWithThem() {
        val activity = copyScreen(true).get()
        tapAlbum(activity, trip)
        // A copy leaves both sources in Camera and adds them next to c.jpg in Trip with their
        // content unchanged.
        assertEquals(setOf("a.jpg", "b.jpg", "c.jpg"), trip.list()!!.toSet())
        assertEquals(setOf("a.jpg", "b.jpg"), camera.list()!!.toSet())
        assertEquals("A", File(trip, "a.jpg").readText())
        assertEquals(app.getString(R.string.copying_success), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun movingRemovesTheSources() {
        val activity = copyScreen(false).get()
        tapAlbum(activity, trip)
        assertEquals(setOf("a.jpg", "b.jpg", "c.jpg"), trip.list()!!.toSet())
        // A move leaves Camera empty.
        assertTrue(camera.list()!!.isEmpty())
        assertEquals(app.getString(R.string.moving_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aNameClashAsksAndSkipLeavesTheTarget() {
        // An a.jpg already in Trip makes the copy ask about the clash before writing it.
        file(trip, "a.jpg", "old")
        val activity = copyScreen(true).get()
        tapAlbum(activity, trip)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Choosing skip keeps the old a.jpg in Trip, while b.jpg, which does not clash, is still
        // copied.
        dialog.findViewById<RadioButton>(R.id.conflict_dialog_radio_skip)!!.isChecked = true
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals("old", File(trip, "a.jpg").readText())
        assertEquals("B", File(trip, "b.jpg").readText())
    }

    // runs the task as the copy screen would, with the answers given for the clashes
    private fun runTask(resolutions: Map<String, Int>, copyOnly: Boolean = true, cancel: Boolean = false) {
        val activity = copyScreen(copyOnly).get()
        // Builds the task directly with the clash answers copied into a LinkedHashMap keyed by
        // path; the copy screen is still started so the task has an activity and its notifier.
        val task = CopyMoveTask(activity, copyOnly, LinkedHashMap(resolutions), activity.notifier, null)
        // Setting cancelled before execute lets the test check that nothing is copied.
        task.cancelled = cancel
        val items = arrayListOf(File(camera, "a.jpg"), File(camera, "b.jpg")).map { FileDirItem(it.path, it.name, false, 0, it.length()) }
        // The task receives the Camera items and the Trip path together as one Pair.
        task.execute(Pair(ArrayList(items), trip.path))
        settle()
    }

    @Test
    fun clashRules() {
        file(trip, "a.jpg", "old")
        // Answer 2 keyed by Trip's a.jpg path makes the source's "A" replace the old content.
        runTask(mapOf(File(trip, "a.jpg").path to 2))
        assertEquals("A", File(trip, "a.jpg").readText())

        file(trip, "b.jpg", "old")
        // With the empty key mapped to 4, both clashing files are written as a(1).jpg and
        // b(1).jpg, and the existing b.jpg keeps "old".
        runTask(mapOf("" to 4))
        assertEquals("A", File(trip, "a(1).jpg").readText())
        assertEquals("B", File(trip, "b(1).jpg").readText())
        assertEquals("old", File(trip, "b.jpg").readText())

        // With the empty key mapped to 1, no a(2).jpg is written, and the toast reports a partial
        // copy.
        runTask(mapOf("" to 1))
        assertFalse(File(trip, "a(2).jpg").exists())
        assertEquals(app.getString(R.string.copying_success_partial), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun cancellingStopsTheTask() {
        // A cancelled task leaves Trip with only c.jpg and still reports a partial copy.
        runTask(emptyMap(), cancel = true)
        assertEquals(setOf("c.jpg"), trip.list()!!.toSet())
        assertEquals(app.getString(R.string.copying_success_partial), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun newFolderChecksTheNameThenIsCreatedAndChosen() {
        val activity = copyScreen(true).get()
        activity.binding.newFolder.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val error = dialog.findViewById<android.widget.TextView>(R.id.txt_error)!!
        // Confirming with an empty name shows the inline error, and the same dialog is used for
        // the next tries.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(app.getString(R.string.folder_empty), error.text.toString())

        val name = dialog.findViewById<android.widget.EditText>(R.id.folder_name)!!
        // A name with a colon is refused with a toast instead of the inline error.
        name.setText("a:b")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(app.getString(R.string.folder_name_error), ShadowToast.getTextOfLatestToast())

        name.setText("Holiday")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        // The new folder is created directly under external storage, not under the temporary
        // folder, and both copied files land in it.
        val created = File(android.os.Environment.getExternalStorageDirectory(), "Holiday")
        assertEquals(setOf("a.jpg", "b.jpg"), created.list()!!.toSet())
    }

    @Test
    fun renamingToANameDifferingOnlyInCaseWorks() {
        val activity = copyScreen(true).get()
        val old = File(camera, "a.jpg")
        // Renames a.jpg to A.jpg in the same folder; only the new case may remain, and the new
        // path must be passed to the media scanner.
        FileUtils.moveFile(activity, { _, _ -> }, old.path, File(camera, "A.jpg").path)
        assertTrue(camera.list()!!.contains("A.jpg"))
        assertFalse(camera.list()!!.contains("a.jpg"))
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(File(camera, "A.jpg").path))

        // a failed second rename puts the file back; a failed first one leaves the target as it was
        FileUtils.moveFile(activity, { _, _ -> }, File(camera, "b.jpg").path, File(folder.root, "missing/b.jpg").path)
        assertEquals("B", File(camera, "b.jpg").readText())
        FileUtils.moveFile(activity, { _, _ -> }, File(camera, "gone.jpg").path, File(camera, "b.jpg").path)
        assertEquals("B", File(camera, "b.jpg").readText())
    }
}
