/*
 * Covers the media grid screen. The MediaFolder rule writes three Camera images and one Movies
 * video with set times: a.jpg and b.jpg on one day, c.jpg and m.mp4 a day later. open builds
 * MediaActivity with the given extras inside settle, and names() renders the list with a # before
 * entries whose isChecked is set, which is how the day headers show. Tests check order, headers
 * and span sizes, selection with share and delete, the multiple-pick result, favourites and the
 * slideshow dialog. System prompts are answered through callOnActivityResult with the request
 * codes the activity used.
 */
package com.alrivan.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.album.ui.MediaGridAdapter
import app.gallery.album.GalleryUtils
import com.alrivan.R
import com.alrivan.mediaAnim.SlideShowActivity
import mediastore.MediaFolder
import mediastore.offMain
import mediastore.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MediaActivityTest {
    @get:Rule
    val folder = MediaFolder {
        val day1 = 1_709_294_400_000L // 1 March 2024, 12:00 UTC
        file("Camera/a.jpg", day1)
        file("Camera/b.jpg", day1 + 60_000)
        file("Camera/c.jpg", day1 + 86_400_000L)
        file("Movies/m.mp4", day1 + 86_400_000L)
    }
    private val context = RuntimeEnvironment.getApplication()

    private fun open(extras: Intent.() -> Unit): MediaActivity = settle {
        Robolectric.buildActivity(MediaActivity::class.java, Intent(context, MediaActivity::class.java).apply(extras)).setup().get()
    }

    /**
     * The # prefix lets an assertion tell header entries apart from file names.
     */
    private fun MediaGridAdapter.names() = mediaList.map { if (it.isChecked) "#" + it.name else it.name }

    @Test
    fun folderShowsItsItemsUnderOneFullWidthHeaderPerDay() {
        val activity = open { putExtra("path", File(folder.root, "Camera").path).putExtra("title", "Camera") }
        val grid = activity.binding.recyclerView
        // measure(0, 0) followed by a 1080x1920 layout creates the cells, so the header view and
        // the child count can be read.
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 1920)

        val adapter = activity.mediaAdapter()!!
        // Newest first by default: c.jpg's later day heads the list, then b.jpg before a.jpg
        // within the earlier day.
        assertEquals(listOf("#2 March 2024", "c.jpg", "#1 March 2024", "b.jpg", "a.jpg"), adapter.names())
        assertEquals(listOf(0, 1, 0, 1, 1), adapter.mediaList.indices.map { adapter.getItemViewType(it) })
        val lookup = (grid.layoutManager as androidx.recyclerview.widget.GridLayoutManager).spanSizeLookup
        // Headers span all 4 columns and each image spans 1, which makes each header a full row.
        assertEquals(listOf(4, 1, 4, 1, 1), adapter.mediaList.indices.map { lookup.getSpanSize(it) })
        assertEquals("2 March 2024", (grid.getChildAt(0).findViewById<TextView>(R.id.media_header_text))!!.text)
        assertEquals(5, grid.childCount)
        assertEquals("Camera", activity.title)
        // the first (cached) batch was empty; the empty text goes once the scan's items come
        assertEquals(android.view.View.GONE, activity.binding.emptyText.visibility)
    }

    @Test
    fun datesHeadOnlyADateOrder() {
        // With Media_Sort_Type set to 1 in the preferences, the list comes out oldest first with
        // no header entries at all.
        context.getSharedPreferences("Gallery_Preference", 0).edit().putInt("Media_Sort_Type", 1).commit()
        val adapter = open { putExtra("path", File(folder.root, "Camera").path) }.mediaAdapter()!!
        assertEquals(listOf("a.jpg", "b.jpg", "c.jpg"), adapter.names())
    }

    @Test
    fun videosListOnlyVideos() {
        // An empty path with data 2 lists only the video under one header, and the video's view
        // type is 2.
        val adapter = open { putExtra("path", "").putExtra("data", 2) }.mediaAdapter()!!
        assertEquals(listOf("#2 March 2024", "m.mp4"), adapter.names())
        assertEquals(2, adapter.getItemViewType(1))
    }

    @Test
    fun selectionSharesAndDeletesTheChosenItems() {
        val activity = open { putExtra("path", File(folder.root, "Camera").path) }
        val adapter = activity.mediaAdapter()!!
        val grid = activity.binding.recyclerView
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 1920)
        // a long press starts the selection, a tap adds to it; a header is never selected
        grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.media_image)!!.performLongClick()
        grid.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<android.view.View>(R.id.media_image)!!.performClick()
        // Selecting position 0, a header, leaves the count at 2 of the 3 images.
        adapter.setItemSelected(true, 0, true)
        assertEquals("2 / 3", adapter.selectionCountView!!.text)

        val mode = adapter.actionMode!!
        adapter.actionModeCallback.onActionItemClicked(mode, mode.menu.findItem(R.id.action_share))
        val chooser = shadowOf(activity).nextStartedActivity
        // The share starts a chooser whose wrapped intent is ACTION_SEND_MULTIPLE, with one
        // content URI per selected file.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        // The expected URIs are built from the ids of the cached rows read through the DAO.
        val ids = offMain { GalleryUtils.mediaDao(context).getAllMedia() }.associate { it.name to it.mediaId }
        assertEquals(setOf("c.jpg", "b.jpg").map { Uri.parse("content://media/external/images/media/" + ids[it]) }.toSet(),
            send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.toSet())

        // the system's delete prompt (101) answers yes: files, MediaStore rows and cached rows go
        adapter.actionModeCallback.onActionItemClicked(mode, mode.menu.findItem(R.id.action_delete))
        assertEquals(101, shadowOf(activity).lastIntentSenderRequest.requestCode)
        settle { shadowOf(activity).callOnActivityResult(101, Activity.RESULT_OK, null) }
        // After the yes, a.jpg is the only non-header entry left, both deleted files are gone from
        // disk, and both the media store load and the cached rows hold only a.jpg.
        assertEquals(listOf("a.jpg"), adapter.mediaList.filter { !it.isChecked }.map { it.name })
        assertFalse(File(folder.root, "Camera/c.jpg").exists() || File(folder.root, "Camera/b.jpg").exists())
        assertEquals(listOf("a.jpg"), GalleryUtils.loadMedia(context, 1, File(folder.root, "Camera").path).map { it.name })
        assertEquals(listOf("a.jpg"), offMain { GalleryUtils.mediaDao(context).getAllMedia() }.map { it.name })
    }

    @Test
    fun multiplePickOpensSelectingAndReturnsTheChosenUris() {
        // get_image_intent with EXTRA_ALLOW_MULTIPLE opens the grid for picking, where the action
        // mode shows Select and hides Share.
        val activity = open { putExtra("path", File(folder.root, "Camera").path).putExtra("get_image_intent", true).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true) }
        val adapter = activity.mediaAdapter()!!
        // In the default order, positions 1 and 4 are c.jpg and a.jpg, neither a header.
        adapter.setItemSelected(true, 1, true)
        adapter.setItemSelected(true, 4, true)
        val mode = adapter.actionMode!!
        assertEquals(listOf(true, false), listOf(R.id.action_select, R.id.action_share).map { mode.menu.findItem(it).isVisible })
        // Select returns RESULT_OK with one ClipData item per chosen file.
        adapter.actionModeCallback.onActionItemClicked(mode, mode.menu.findItem(R.id.action_select))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(2, shadowOf(activity).resultIntent.clipData!!.itemCount)
    }

    @Test
    fun favouriteThenFavouritesListsIt() {
        val adapter = open { putExtra("path", File(folder.root, "Camera").path) }.mediaAdapter()!!
        val dao = GalleryUtils.mediaDao(context)
        // Starts the action mode if none is active, selects positions 3 and 4 (b.jpg and a.jpg),
        // fires the given action, and answers its system request with answer.
        fun favourite(item: Int, code: Int, answer: Int) {
            if (adapter.actionMode == null) adapter.activity.startActionMode(adapter.actionModeCallback)
            listOf(3, 4).forEach { adapter.setItemSelected(true, it, true) }
            val mode = adapter.actionMode!!
            settle { adapter.actionModeCallback.onActionItemClicked(mode, mode.menu.findItem(item)) }
            assertEquals(code, shadowOf(adapter.activity).lastIntentSenderRequest.requestCode)
            settle { shadowOf(adapter.activity).callOnActivityResult(code, answer, null) }
        }
        // one system request for both files; a no stores nothing
        favourite(R.id.action_add_favorite, 103, Activity.RESULT_CANCELED)
        // The single request shows up as exactly one create_favorite_request broadcast whose
        // ClipData holds 2 items.
        assertEquals(listOf(2), shadowOf(context).broadcastIntents.filter { it.action == "create_favorite_request" }
            .map { it.getParcelableExtra("clip_data", android.content.ClipData::class.java)!!.itemCount })
        assertEquals(0, offMain { dao.getFavourites() }.size)
        favourite(R.id.action_add_favorite, 103, Activity.RESULT_OK)
        // After a yes, both files are stored as favourites.
        assertEquals(listOf("a.jpg", "b.jpg"), offMain { dao.getFavourites() }.map { it.name }.sorted())
        // An empty path with data 8 lists the favourites under their shared day header.
        val favourites = open { putExtra("path", "").putExtra("data", 8) }
        assertEquals(listOf("#1 March 2024", "b.jpg", "a.jpg"), favourites.mediaAdapter()!!.names())

        // a no to clearing the flags keeps them
        favourite(R.id.action_remove_favorite, 104, Activity.RESULT_CANCELED)
        assertEquals(2, offMain { dao.getFavourites() }.size)
        // adapter.mediaList[4] is a.jpg, which is still flagged as a favourite.
        assertTrue(adapter.mediaList[4].isFav)
    }

    @Test
    fun slideshowDialogStartsTheShowOnlyForAGoodInterval() {
        val path = File(folder.root, "Camera").path
        val activity = open { putExtra("path", path).putExtra("title", "Camera").putExtra("isTitle", true) }
        shadowOf(activity).clickMenuItem(R.id.action_slideshow)
        val dialog = ShadowDialog.getLatestDialog()
        val interval = dialog.findViewById<EditText>(R.id.intervalInput)!!
        // A zero, an empty and a non-numeric interval each set the input's error and start
        // nothing.
        for (bad in listOf("0", "", "ten")) {
            interval.setText(bad)
            dialog.findViewById<View>(R.id.okButton)!!.performClick()
            assertEquals(context.getString(R.string.strInvalidSlide), interval.error)
            assertNull(shadowOf(activity).nextStartedActivity)
        }
        interval.setText("2")
        dialog.findViewById<CheckBox>(R.id.loopCheck)!!.isChecked = true
        dialog.findViewById<View>(R.id.okButton)!!.performClick()
        assertFalse(dialog.isShowing)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SlideShowActivity::class.java.name, started.component!!.className)
        val extras = started.extras!!
        // The extras passed to SlideShowActivity are the folder path, interval 2, animation type
        // 0, loop true, isParentPath false, isTitle true and the title.
        assertEquals(listOf(path, 2, 0, true, false, true, "Camera"),
            listOf("media", "IntervalTime", "AnimationType", "LoopSlideshow", "isParentPath", "isTitle", "title").map { extras.get(it) })
    }
}
