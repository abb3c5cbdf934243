/*
 * Drives the photo and video preview screen under Robolectric against a temporary Camera album
 * that holds two images and one video. setUp indexes that album through the MediaStore object it
 * installs and copies the rows into a fresh in-memory Room database. Each test opens the screen on
 * one file through the "path" extra and idles the main looper so the pager and its fragments
 * exist. It then acts through menu items, clicks, touch events or delivered activity results, and
 * checks the pager, files, database rows or started intents. The database and the paged list are
 * statics, so setUp assigns both, and tearDown shuts the store and clears the database so that no
 * test sees another's rows.
 */
package com.alrivan.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.media3.common.util.Size
import androidx.room.Room
import app.gallery.album.GalleryUtils
import app.media.dao.MediaModel
import app.preview.ImageFragment
import app.preview.VideoPreviewFragment
import app.ui.callbacks.PreviewDeleteAction
import com.alrivan.R
import com.alrivan.db.MediaDatabase
import com.alrivan.editor.PhotoEditActivity
import mediastore.MediaStoreSetup
import mediastore.MediaStoreStandIn
import mediastore.offMain
import mediastore.settle
import mediastore.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaScannerConnection
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PreviewActivityTest {
    /**
     * Gives each test a new directory, deleted afterwards, so the album and its files never carry
     * over between tests.
     */
    @get:Rule
    val folder = TemporaryFolder()
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Set up in setUp only after the three files exist, and shut down first in tearDown.
     */
    private lateinit var store: MediaStoreStandIn
    private lateinit var album: File

    @Before
    fun setUp() {
        // Replaces the app's singleton database with an in-memory one, so every row written in a
        // test disappears when tearDown closes it.
        MediaDatabase.instance = Room.inMemoryDatabaseBuilder(context, MediaDatabase::class.java).build()
        album = File(folder.root, "Camera").apply { mkdirs() }
        // newest first with the default sort: a.jpg, b.jpg, c.mp4
        file("a.jpg", 3000)
        file("b.jpg", 2000)
        file("c.mp4", 1000)
        store = MediaStoreSetup.install(folder.root)
        val media = GalleryUtils.loadMedia(context, 1, album.path)
        // The builder does not allow main-thread queries, and Room refuses them by default, so the
        // inserts run through offMain.
        offMain { media.forEach { GalleryUtils.mediaDao(context).insert(it) } }
        // The preview pages through this static list, so its order decides the pager positions.
        // With the order a, b, c, opening b.jpg starts on index 1, as the first test checks.
        BaseActivity.mediaList = ArrayList(GalleryUtils.sortMedia(media, 2, 34, 32, false))
    }

    @After
    fun tearDown() {
        store.shutdown()
        // The database is closed and nulled after the store is shut down, so the next setUp builds
        // a new instance instead of reusing a closed one.
        MediaDatabase.instance!!.close()
        MediaDatabase.instance = null
    }

    /**
     * Writes 64 zero bytes and sets the modification time in milliseconds. For example, a.jpg at
     * 3000 seconds gets 3,000,000 ms, the newest of the three, so it sorts first.
     */
    private fun file(name: String, seconds: Long) = File(album, name).apply {
        writeBytes(ByteArray(64))
        setLastModified(seconds * 1000)
    }

    private fun open(name: String): ActivityController<PreviewActivity> {
        // The screen is expected to start on the item with this path, as the first test checks
        // through currentItem.
        val intent = Intent(context, PreviewActivity::class.java).putExtra("path", File(album, name).path)
        val controller = Robolectric.buildActivity(PreviewActivity::class.java, intent).setup()
        // Runs the posted work, such as creating pages and attaching fragments, before a test
        // reads pages or the title.
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    /**
     * Reads the fragment cached for the current pager position. It throws if the adapter has not
     * created that page yet, which is why every position change is followed by an idle.
     */
    private fun PreviewActivity.page(): Any = pagerAdapter!!.fragmentCache[binding.viewPager.currentItem]!!

    @Test
    fun opensOnTheTappedItemAndSwipesOnToTheVideo() {
        val activity = open("b.jpg").get()
        // All three album entries are pages: both images and the video.
        assertEquals(3, activity.binding.viewPager.adapter!!.count)
        assertEquals(1, activity.binding.viewPager.currentItem)
        val image = activity.page() as ImageFragment
        assertEquals(File(album, "b.jpg").path, image.media().path)
        assertEquals(View.VISIBLE, image.binding().gestureImage.visibility)
        assertEquals("b.jpg", activity.supportActionBar!!.title)

        // Moving to the last index and idling lets the pager build the video fragment and update
        // the action bar title.
        activity.binding.viewPager.currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()
        val video = activity.page() as VideoPreviewFragment
        assertEquals(File(album, "c.mp4").path, video.media.path)
        assertEquals(View.VISIBLE, video.binding.playButton.visibility)
        assertEquals("c.mp4", activity.supportActionBar!!.title)
    }

    @Test
    fun theVideoPageHandsALaterSurfaceToItsPlayer() {
        val video = open("c.mp4").get().page() as VideoPreviewFragment
        // without auto-play the player is built before the texture view has its surface
        val player = video.player!!
        player.clearVideoSurface() // so that no surface shows as size 0
        // Hands the fragment a new 320x240 texture the way the view's listener would. The player
        // must then report a non-zero surface size, which it could not do if the surface were
        // still cleared.
        video.onSurfaceTextureAvailable(SurfaceTexture(0), 320, 240)
        assertNotEquals(Size.ZERO, player.surfaceSize)
    }

    @Test
    fun aRecreatedPreviewReleasesTheVideoPlayer() {
        val controller = open("c.mp4")
        val player = (controller.get().page() as VideoPreviewFragment).player!!
        // a change the screen does not handle itself (font size) makes Android recreate it
        controller.configurationChange(Configuration(controller.get().resources.configuration).apply { fontScale = 1.3f })
        // The player reference is taken before the configuration change, so this checks that the
        // old screen's player was released on recreation.
        assertTrue(player.isReleased)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun editFromTheMenuRotatesFlipsAndSavesANumberedCopy() {
        // a 40x20 blue image with a red 4x4 block at the top left
        val bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        // Colours pixels x 0 to 3 and y 0 to 3, the 4x4 corner block used to trace the rotation
        // and flip.
        for (x in 0 until 4) for (y in 0 until 4) bitmap.setPixel(x, y, Color.RED)
        // Saved as PNG under a .jpg name; BitmapFactory decodes by the content, not the extension.
        File(album, "a.jpg").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val preview = open("a.jpg").get()
        assertTrue(shadowOf(preview).clickMenuItem(R.id.action_edit))
        // Builds the editor from the intent the preview started, so the editor receives exactly
        // what the menu item passed.
        val editor = Robolectric.buildActivity(PhotoEditActivity::class.java, shadowOf(preview).nextStartedActivity).setup().get()

        editor.editBinding.editRotateRight.performClick() // rotate right
        editor.editBinding.editFlipVertical.performClick() // flip vertically
        val shown = (editor.editBinding.editImage.drawable as BitmapDrawable).bitmap
        // A quarter turn swaps the sides, so the 40x20 image becomes 20 wide and 40 tall.
        assertEquals(listOf(20, 40), listOf(shown.width, shown.height))
        // the red corner went top left -> top right (rotate) -> bottom right (flip)
        assertEquals(listOf(Color.RED, Color.BLUE), listOf(shown.getPixel(19, 39), shown.getPixel(0, 0)))

        assertTrue(shadowOf(editor).clickMenuItem(2131361866)) // save
        // Advances the clock one second so the save's delayed or posted work finishes before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(editor.isFinishing)
        // The first edited copy of a.jpg is expected as a~1.jpg under Downloads/Edited Photos.
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Edited Photos/a~1.jpg")
        // inJustDecodeBounds fills only outWidth and outHeight, without decoding the pixels.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(saved.path, options)
        // The shown 20x40 doubled gives 40x80.
        assertEquals(listOf(40, 80), listOf(options.outWidth, options.outHeight)) // saved at twice the size
        // The saved copy must also have been handed to the media scanner, which records each path.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.absolutePath))
    }

    @Test
    fun favouriteFromTheMenuMarksTheRow() {
        val activity = open("a.jpg").get()
        // settle lets the work the click starts finish before the checks below.
        settle { assertTrue(shadowOf(activity).clickMenuItem(R.id.action_favourite)) }
        // nothing is stored before the system's yes (a no leaves it so)
        val dao = GalleryUtils.mediaDao(context)
        // Neither the in-memory flag nor the database may show the favourite yet, since no
        // confirmation has arrived.
        assertFalse(activity.currentMedia!!.isFav || offMain { dao.getFavourites() }.isNotEmpty())
        // Delivering RESULT_OK for request 103 plays the system's confirmation of the favourite
        // request.
        shadowOf(activity).callOnActivityResult(103, Activity.RESULT_OK, null)
        // The database write happens off the main thread, so the check polls instead of reading
        // once.
        waitFor { offMain { dao.getFavourites() }.map { it.name } == listOf("a.jpg") }
        waitFor { activity.currentMedia!!.isFav }
        // the Favourites screen lists it after its scan of MediaStore
        val favourites = settle { Robolectric.buildActivity(MediaActivity::class.java, Intent(context, MediaActivity::class.java).putExtra("data", 8)).setup().get() }
        // Only entries whose isChecked is false are compared, and a.jpg must be the only one among
        // them.
        assertEquals(listOf("a.jpg"), favourites.mediaAdapter()!!.mediaList.filter { !it.isChecked }.map { it.name })
    }

    @Test
    fun moveFromTheMenuHandsTheShownItemToTheCopyScreen() {
        val activity = open("b.jpg").get()
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_move))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CopyActivity::class.java.name, started.component!!.className)
        // The extra defaults to true here, so false is read only if the screen put false, which
        // marks a move.
        assertFalse(started.getBooleanExtra("isCopyOperation", true))
        // The static hand-over list holds exactly the shown item, in this case b.jpg.
        assertEquals(listOf(File(album, "b.jpg").path), BaseActivity.copyMedia.map { it.path })
    }

    @Test
    fun aConfirmedDeleteRemovesTheFileAndShowsTheNeighbour() {
        val activity = open("b.jpg").get()
        // Runs the confirmed delete directly, without the menu or dialog steps that
        // deleteFromTheMenu goes through.
        PreviewDeleteAction(activity, 0).invoke()
        // Deletion finishes asynchronously, so the test waits for the list to shrink from 3 to 2.
        waitFor { activity.arrayList.size == 2 }
        assertFalse(File(album, "b.jpg").exists())
        // Removing b at index 1 slides c into that index, so c is shown.
        assertEquals(File(album, "c.mp4").path, activity.currentMedia!!.path)

        // deleting the last one left moves back to the one before
        PreviewDeleteAction(activity, 0).invoke()
        // c was last, so after it goes the index steps back to a.
        waitFor { activity.arrayList.size == 1 }
        assertEquals(File(album, "a.jpg").path, activity.currentMedia!!.path)
    }

    /** The preview's delete: the app's own dialog where the app may manage media, then the system's yes. */
    private fun deleteFromTheMenu(activity: PreviewActivity) {
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_delete_media))
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)?.performClick()
        // Lets the dialog's positive action run and launch the system request before its code is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        // The request must be pending under code 101 before the test answers it with RESULT_OK.
        assertEquals(101, shadowOf(activity).lastIntentSenderRequest.requestCode)
        shadowOf(activity).callOnActivityResult(101, Activity.RESULT_OK, null)
    }

    @Test
    fun theDeleteMenuTrashesAndWithTrashModeOffDeletes() {
        val activity = open("b.jpg").get()
        // trash mode (the default): the item leaves the list, its file stays in the trash
        deleteFromTheMenu(activity)
        // In trash mode the entry leaves the list, but the file must still exist.
        waitFor { activity.arrayList.size == 2 }
        assertTrue(File(album, "b.jpg").exists())

        // commit writes synchronously, so the next delete already reads trash mode as off.
        context.getSharedPreferences("Gallery_Preference", 0).edit().putBoolean("isTrashModeMedia", false).commit()
        // The path is taken before deleting, because currentMedia moves to the neighbour
        // afterwards.
        val shown = activity.currentMedia!!.path
        deleteFromTheMenu(activity)
        waitFor { activity.arrayList.size == 1 }
        assertFalse(File(shown).exists())
    }

    @Test
    fun aTapTogglesFullScreenAndWithInstantChangeTheEdgesTurnPages() {
        // Set before opening so the screen reads it when it starts.
        context.getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE).edit().putBoolean("Instant_Change", true).commit()
        val activity = open("a.jpg").get()
        val first = activity.page() as ImageFragment
        // The first tap enters full screen and hides the action bar; the second tap leaves full
        // screen.
        first.binding().gestureImage.performClick()
        assertTrue(activity.isFullscreen)
        assertFalse(activity.supportActionBar!!.isShowing)
        first.binding().gestureImage.performClick()
        assertFalse(activity.isFullscreen)

        // With Instant_Change on, the edge control moves from position 0 to 1, and the previous
        // control moves back.
        first.binding().navNext.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, activity.binding.viewPager.currentItem)
        (activity.page() as ImageFragment).binding().navPrevious.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, activity.binding.viewPager.currentItem)
    }

    private fun swipeDown(activity: PreviewActivity) {
        val page = activity.page() as ImageFragment
        val now = SystemClock.uptimeMillis()
        // DOWN at (100, 100) and UP at (110, 400) 50 ms later make a 300 px downward move with 10
        // px sideways, given straight to the page's touch handler.
        page.handleTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        page.handleTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 110f, 400f, 0))
    }

    @Test
    fun aSwipeDownClosesOnlyWhenTheSettingAllowsIt() {
        val prefs = context.getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE)
        // With the setting off, the same swipe must leave the screen open.
        prefs.edit().putBoolean("allow_downgesture", false).commit()
        val kept = open("a.jpg").get()
        swipeDown(kept)
        assertFalse(kept.isFinishing)

        // A new screen is opened so it starts with the changed setting.
        prefs.edit().putBoolean("allow_downgesture", true).commit()
        val closed = open("a.jpg").get()
        swipeDown(closed)
        assertTrue(closed.isFinishing)
    }
}
