/*
 * Checks the search screen as reached from the album screen's Search menu item, over a MediaFolder
 * with two cat images in Cats and one dog image in Dogs. open() grants the declared permissions,
 * builds the album screen, follows the intent its Search item starts and builds the search screen
 * from that intent. Each text change or click is wrapped in settle so the screen's work finishes
 * before the media grid, album strip and header visibility are read.
 */
package com.alrivan.ui.activity

import android.view.View
import adapters.AdapterSearchAlbum
import com.alrivan.R
import mediastore.MediaFolder
import mediastore.grantDeclaredPermissions
import mediastore.settle
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    @get:Rule
    val folder = MediaFolder { for (path in listOf("Cats/cat1.jpg", "Cats/cat2.png", "Dogs/dog.jpg")) file(path, 1_709_294_400_000L) }
    private val app = RuntimeEnvironment.getApplication()

    // the album screen's Search item opens the search screen
    private fun open(): SearchActivity {
        grantDeclaredPermissions()
        val album = settle { Robolectric.buildActivity(AlbumActivity::class.java).setup().get() }
        shadowOf(album).clickMenuItem(R.id.album_search)
        val intent = shadowOf(album).nextStartedActivity
        // Stops the test here if the Search item started any screen other than search.
        assertEquals(SearchActivity::class.java.name, intent.component!!.className)
        return settle { Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get() }
    }

    private fun SearchActivity.mediaNames() = mediaAdapter!!.mediaList.map { it.name }

    @Test
    fun typingShowsTheMatchingMediaAndAlbumAndATapOpensThePreview() {
        val search = open()
        // "cat" matches both cat files and the Cats album, which is listed although its name
        // starts with a capital, but not Dogs or dog.jpg.
        settle { search.binding.searchInput.setText("cat") }
        assertEquals(listOf("cat1.jpg", "cat2.png"), search.mediaNames())
        assertEquals(listOf("Cats"), (search.binding.searchAlbumStrip.adapter as AdapterSearchAlbum).albums.map { it.name })
        // While a query is shown, both headers and the clear icon are visible and the search icon
        // is gone.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE),
            listOf(search.binding.searchAlbumsHeader, search.binding.searchMediaHeader, search.binding.searchClear, search.binding.searchIcon).map { it.visibility })

        val grid = search.binding.searchMediaGrid
        // The grid is measured and laid out by hand at 1080x1920 so that view holders exist to
        // click.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        // Position 1 is cat2.png in the order asserted above, so the preview must get that file's
        // path.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.media_image)!!.performClick()
        val preview = shadowOf(search).nextStartedActivity
        assertEquals(PreviewActivity::class.java.name, preview.component!!.className)
        assertEquals(File(folder.root, "Cats/cat2.png").path, preview.getStringExtra("path"))
    }

    @Test
    fun theClearIconEmptiesTheFieldAndShowsEverythingAgain() {
        val search = open()
        // "1" matches only cat1.jpg and no album name, so the albums header is hidden.
        settle { search.binding.searchInput.setText("1") }
        assertEquals(listOf("cat1.jpg"), search.mediaNames())
        assertEquals(View.GONE, search.binding.searchAlbumsHeader.visibility)

        settle { search.binding.searchClear.performClick() }
        assertEquals("", search.binding.searchInput.text.toString())
        // Compared as a set because the test does not fix the order of the full list.
        assertEquals(setOf("cat1.jpg", "cat2.png", "dog.jpg"), search.mediaNames().toSet())
        assertEquals(View.VISIBLE, search.binding.searchIcon.visibility)
    }
}
