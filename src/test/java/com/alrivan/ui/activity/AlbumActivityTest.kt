/*
 * Exercises the album launcher screen against a MediaFolder rule holding two images under Camera
 * and one video under Movies. Most tests grant the declared permissions first. Tests build
 * AlbumActivity, read the grid through rows(), then drive clicks, dialogs and action modes, and
 * check both the files on disk and the rows shown. Some tests chain screens: the intent an album
 * click starts is used to build MediaActivity, whose move action leads to CopyActivity, and
 * pause/stop/restart/resume on the controllers decides when each screen reloads. settle wraps the
 * actions whose results come from background work.
 */
package com.alrivan.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemAlbumBinding
import app.gallery.album.GalleryUtils
import app.gallery.listeners.PermissionUtils
import com.alrivan.R
import mediastore.MediaFolder
import mediastore.grantDeclaredPermissions
import mediastore.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AlbumActivityTest {
    @get:Rule
    val folder = MediaFolder { file("Camera/a.jpg", 1_000_000); file("Camera/b.jpg", 2_000_000); file("Movies/m.mp4", 3_000_000) }
    private val app = RuntimeEnvironment.getApplication()

    private fun grant() = grantDeclaredPermissions()

    // the rows the grid shows, as "name count", once the loader has published them
    private fun rows(activity: AlbumActivity): List<String> {
        val grid = activity.binding.recyclerviewAlbum
        // Polls for up to 10 s, idling the main looper each round, until the activity has no load
        // pending and the adapter has items; on timeout it does not fail but reads whatever is
        // shown.
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.loadPending.not() && (grid.adapter?.itemCount ?: 0) > 0) break
            Thread.sleep(50)
        }
        // A further pause and idle lets an update posted after the first non-empty publish land
        // before the rows are read.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        // The grid is measured and laid out at a fixed 1080x1920 by hand so child views exist;
        // only laid-out children are returned, in on-screen order.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        return (0 until grid.childCount).map { grid.getChildAt(it) }.map {
            // Each row becomes its name, a space and its count text, for example "Camera 2 items".
            ItemAlbumBinding.bind(it).let { row -> row.name.text.toString() + " " + row.count.text }
        }
    }

    @Test
    fun launcherShowsOneAlbumPerFolderWithItsCount() {
        grant()
        val activity = Robolectric.buildActivity(AlbumActivity::class.java).setup().get()
        // Movies is listed before Camera in the default order, so child 1 is Camera.
        assertEquals(listOf("Movies 1 items", "Camera 2 items"), rows(activity))
        activity.binding.recyclerviewAlbum.getChildAt(1).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        // Compares the started component and its path extra as one pair, so a failure shows both
        // values.
        assertEquals(MediaActivity::class.java.name to File(folder.root, "Camera").path, opened.component!!.className to opened.getStringExtra("path"))
    }

    @Test
    fun filterWithoutVideosHidesAVideoOnlyAlbum() {
        grant()
        val activity = Robolectric.buildActivity(AlbumActivity::class.java).setup().get()
        rows(activity)
        // Ticks the filter dialog's filterAnimatedGif box and confirms; afterwards Movies, whose
        // only item is a video, is no longer listed.
        activity.binding.btnFilter.performClick()
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        dialog.findViewById<android.widget.CheckBox>(R.id.filterAnimatedGif)!!.performClick()
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Camera 2 items"), rows(activity))
    }

    @Test
    fun renamingAnAlbumRenamesItsFolder() {
        grant()
        val activity = Robolectric.buildActivity(AlbumActivity::class.java).setup().get()
        rows(activity)
        val grid = activity.binding.recyclerviewAlbum
        // A long press on Camera starts the selection action mode; the rename action is then fired
        // through the adapter's selection helper rather than by a menu click.
        grid.getChildAt(1).performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        val adapter = grid.adapter as app.album.ui.AlbumGridAdapter
        adapter.selectionHelper.onActionItemClicked(adapter.actionMode, adapter.actionMode!!.menu.findItem(R.id.action_rename))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The rename dialog's text field is found by type through findEdit, not by id.
        findEdit(dialog).setText("Trips")
        settle { dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick() }
        // After the rename, the image sits under Trips, the action mode has ended, and the grid
        // shows the new name with the same count.
        assertTrue(File(folder.root, "Trips/a.jpg").exists())
        assertEquals(null, adapter.actionMode)
        assertEquals(listOf("Movies 1 items", "Trips 2 items"), rows(activity))
    }

    @Test
    fun aMoveFromTheGridShowsInTheGridAndTheAlbumCountsOnReturn() {
        grant()
        // The controller is kept, not just the activity, so the album screen can be paused,
        // stopped and later restarted.
        val albums = Robolectric.buildActivity(AlbumActivity::class.java).setup()
        rows(albums.get())
        albums.get().binding.recyclerviewAlbum.getChildAt(1).performClick()
        // The intent the album click started is used to build the media grid, inside settle so its
        // loading finishes.
        val grid = settle { Robolectric.buildActivity(MediaActivity::class.java, shadowOf(albums.get()).nextStartedActivity).setup() }
        albums.pause().stop()
        val adapter = grid.get().mediaAdapter()!!
        val cells = grid.get().binding.recyclerView
        // measure(0, 0) passes UNSPECIFIED specs; the layout then creates view holders, so a.jpg's
        // cell can be found by its adapter position.
        cells.measure(0, 0)
        cells.layout(0, 0, 1080, 1920)
        cells.findViewHolderForAdapterPosition(adapter.mediaList.indexOfFirst { it.name == "a.jpg" })!!.itemView.findViewById<View>(R.id.media_image)!!.performLongClick()
        val mode = adapter.actionMode!!
        adapter.actionModeCallback.onActionItemClicked(mode, mode.menu.findItem(R.id.action_move))
        val copy = settle { Robolectric.buildActivity(CopyActivity::class.java, shadowOf(grid.get()).nextStartedActivity).setup() }.get()
        grid.pause().stop()
        // Choosing Movies as the destination moves a.jpg and finishes the copy screen.
        settle { copy.onAlbumClick(copy.albumList.first { it.name == "Movies" }) }
        assertTrue(copy.isFinishing)

        // The grid reloads only on restart and resume; leaving out the entries with isChecked set
        // leaves b.jpg alone.
        settle { grid.restart().resume() }
        assertEquals(listOf("b.jpg"), adapter.mediaList.filter { !it.isChecked }.map { it.name })
        grid.pause().stop()
        settle { albums.restart().resume() }
        // After the albums screen resumes, Movies counts 2 and Camera 1, and Movies stays first.
        assertEquals(listOf("Movies 2 items", "Camera 1 items"), rows(albums.get()))
    }

    @Test
    fun aCopyIntoANewFolderShowsAsAnAlbum() {
        grant()
        // Fills the static copyMedia with Camera's two images before CopyActivity starts, since
        // the copy screen is opened here without a grid.
        BaseActivity.copyMedia = GalleryUtils.loadMedia(app, MediaActivity.FOLDER, File(folder.root, "Camera").path)
        val copy = settle { Robolectric.buildActivity(CopyActivity::class.java).setup() }.get()
        // The new-folder dialog takes the name Trip; confirming copies into it and finishes the
        // screen.
        settle { copy.binding.newFolder.performClick() }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.folder_name)!!.setText("Trip")
        settle { dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick() }
        assertTrue(copy.isFinishing)
        // A fresh AlbumActivity is built afterwards; contains is used because the position of the
        // new row is not checked.
        val activity = Robolectric.buildActivity(AlbumActivity::class.java).setup().get()
        assertTrue(rows(activity).contains("Trip 2 items"))
    }

    @Test
    fun sortByNameOrdersTheGrid() {
        grant()
        val activity = Robolectric.buildActivity(AlbumActivity::class.java).setup().get()
        assertEquals(listOf("Movies 1 items", "Camera 2 items"), rows(activity))
        // Sorting by name in increasing order puts Camera before Movies, the reverse of the
        // default order asserted just before.
        shadowOf(activity).clickMenuItem(R.id.album_sort)
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        dialog.findViewById<android.widget.RadioButton>(R.id.sortByName)!!.performClick()
        dialog.findViewById<android.widget.RadioButton>(R.id.sortByIncreasing)!!.performClick()
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(listOf("Camera 2 items", "Movies 1 items"), rows(activity))
    }

    @Test
    fun mediaAccessExplainerAllowOpensTheSystemScreen() {
        grant()
        val appOps = app.getSystemService(android.app.AppOpsManager::class.java)
        // Setting the manage-media app-op to MODE_ERRORED makes the launcher show its media access
        // explainer on start.
        shadowOf(appOps).setMode(android.app.AppOpsManager.OPSTR_MANAGE_MEDIA, app.applicationInfo.uid, app.packageName, android.app.AppOpsManager.MODE_ERRORED)
        val activity = Robolectric.buildActivity(AlbumActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.album_media_access_message), dialog.findViewById<TextView>(R.id.permission_message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The explainer's positive button must start an intent with the REQUEST_MANAGE_MEDIA
        // settings action.
        assertEquals("android.settings.REQUEST_MANAGE_MEDIA", shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun storageRootItsStandardFoldersAndAndroidAreProtectedFromRename() {
        // No grant is needed here, since only PermissionUtils.isProtectedPath is called.
        val root = android.os.Environment.getExternalStorageDirectory().absolutePath
        // Covers the root itself, a standard folder, a path with a trailing slash and a path deep
        // under Android; each must be protected, while a subfolder of DCIM is not.
        val protected = listOf(root, "$root/DCIM", "$root/Download/", "$root/Android/data/x").map { PermissionUtils.isProtectedPath(app, it) }
        assertEquals(listOf(true, true, true, true), protected)
        assertEquals(false, PermissionUtils.isProtectedPath(app, "$root/DCIM/Camera"))
    }

    private fun findEdit(dialog: AlertDialog): EditText {
        // Walks the view tree depth first and returns the first EditText found; the !! makes the
        // test fail if the dialog has none.
        fun find(v: View): EditText? = if (v is EditText) v else if (v is android.view.ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) } else null
        return find(dialog.window!!.decorView)!!
    }

    @Test
    fun withoutTheStoragePermissionTheScreenAsksAndCloses() {
        // With no grant, setup leads the activity to request permissions with request code 100.
        val activity = Robolectric.buildActivity(AlbumActivity::class.java).setup().get()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(100, request.requestCode)
        // Answers every requested permission with -1, which is PackageManager.PERMISSION_DENIED;
        // the screen must then toast and finish.
        activity.onRequestPermissionsResult(100, request.requestedPermissions, IntArray(request.requestedPermissions.size) { -1 })
        assertEquals(activity.getString(R.string.album_permission_required), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }
}
