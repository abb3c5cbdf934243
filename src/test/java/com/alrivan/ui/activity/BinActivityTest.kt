/*
 * Checks the bin screen against three Camera images, two of which are marked trashed directly in
 * the media store before BinActivity opens. The test runs the restore flow and then the
 * permanent-delete flow. Each flow sends a system request and acts only when the test feeds
 * RESULT_OK back through callOnActivityResult. After each, the bin's list, the files on disk and
 * the album as loaded by GalleryUtils are compared.
 */
package com.alrivan.ui.activity

import android.app.Activity
import android.content.ContentValues
import android.provider.MediaStore
import android.view.View
import app.gallery.album.GalleryUtils
import com.alrivan.R
import mediastore.MediaFolder
import mediastore.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BinActivityTest {
    @get:Rule
    val folder = MediaFolder { for (name in listOf("a.jpg", "b.jpg", "c.jpg")) file("Camera/$name", 1_709_294_400_000L) }
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Returns Camera's names as GalleryUtils.loadMedia loads them, sorted so order does not
     * matter; trashed items are expected to be absent.
     */
    private fun album() = GalleryUtils.loadMedia(context, 1, File(folder.root, "Camera").path).map { it.name }.sorted()

    @Test
    fun binListsTrashedItemsRestoresAndDeletesThemForGood() {
        val trashed = ContentValues().apply { put(MediaStore.MediaColumns.IS_TRASHED, 1) }
        // Sets IS_TRASHED on every row except c.jpg, leaving c.jpg as the only album item.
        folder.store.update(MediaStore.Files.getContentUri("external"), trashed, "_display_name != ?", arrayOf("c.jpg"))
        val activity = settle { Robolectric.buildActivity(BinActivity::class.java).setup().get() }
        val grid = activity.binding.recyclerView
        // The layout creates the view holders that the tap below needs.
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 1920)
        assertEquals(listOf("a.jpg", "b.jpg"), activity.mediaItems.map { it.name }.sorted())
        assertEquals(listOf("c.jpg"), album())
        assertEquals(View.VISIBLE, activity.binding.noteText.visibility)

        // a tap selects the first cell; Restore asks the system, whose yes takes it out of the trash
        val restored = activity.mediaItems[0].name
        // The bin's order is not fixed, so the kept name is derived from whichever item comes
        // first.
        val kept = if (restored == "a.jpg") "b.jpg" else "a.jpg"
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.media_image)!!.performClick()
        settle { shadowOf(activity).clickMenuItem(R.id.action_bin_restore) }
        // Restore must go through an IntentSender request with RESTORE_REQUEST before anything
        // changes.
        assertEquals(BinActivity.RESTORE_REQUEST, shadowOf(activity).lastIntentSenderRequest.requestCode)
        settle { shadowOf(activity).callOnActivityResult(BinActivity.RESTORE_REQUEST, Activity.RESULT_OK, null) }
        assertEquals(listOf(kept), activity.mediaItems.map { it.name })
        assertEquals(listOf(restored, "c.jpg").sorted(), album())

        // Select all, then Delete forever: the file goes and the bin shows its empty state
        shadowOf(activity).clickMenuItem(R.id.action_bin_select_all)
        settle { shadowOf(activity).clickMenuItem(R.id.action_bin_delete) }
        settle { shadowOf(activity).callOnActivityResult(BinActivity.DELETE_REQUEST, Activity.RESULT_OK, null) }
        // After the delete result, the kept file is gone from disk, the grid is empty, and the
        // album still holds only the restored file and c.jpg.
        assertFalse(File(folder.root, "Camera/$kept").exists())
        assertEquals(0, grid.adapter!!.itemCount)
        assertEquals(View.VISIBLE, activity.binding.emptyText.visibility)
        assertEquals(listOf(restored, "c.jpg").sorted(), album())
    }
}
