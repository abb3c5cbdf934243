/*
 * Runs the album and media loaders against a MediaFolder rule holding three files in two folders,
 * then checks both what they publish and what the database keeps. run starts a loader through
 * offMain and joins the threads named Thread- that appeared meanwhile, so the assertions see
 * finished writes. The Gallery_Preference prefs hold the sort and filter ints that the loaders
 * read. Each test loads into the same store, so earlier loads in a test shape the cached rows seen
 * by later ones.
 */
package app.gallery.album

import app.media.dao.AlbumModel
import app.media.dao.MediaModel
import mediastore.MediaFolder
import mediastore.offMain
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LoadersTest {
    @get:Rule
    val folder = MediaFolder { file("Camera/a.jpg", 1_000_000, 100); file("Camera/b.gif", 3_000_000, 50); file("Movies/m.mp4", 4_000_000, 500) }
    private val context = RuntimeEnvironment.getApplication()

    // runs the loader off the main thread, as runLoader does, then waits for the threads it started (the database writes)
    private fun run(loader: () -> Unit) {
        val before = Thread.getAllStackTraces().keys
        offMain(loader)
        (Thread.getAllStackTraces().keys - before).filter { it.name.startsWith("Thread-") }.forEach { it.join() }
    }

    private fun albums(filter: Int): List<AlbumModel> {
        var published = listOf<AlbumModel>()
        // The callback keeps only the last list published and ignores its second argument.
        run(AlbumLoader(context, { list, _ -> published = list }, filter, false, EmptyAction))
        return published
    }

    private fun media(): List<Pair<List<MediaModel>, Boolean>> {
        val calls = ArrayList<Pair<List<MediaModel>, Boolean>>()
        run(MediaLoader(0, 15, context, { list, cached -> calls.add(list to cached) }, null))
        return calls
    }

    private fun prefs() = context.getSharedPreferences("Gallery_Preference", 0)

    @Test
    fun albumPerFolderWithCountSizeAndThumbnailInTheSortAndFilterOfThePrefs() {
        // default 34: newest first, and an album's newest file is its thumbnail
        val albums = albums(15)
        // Newest first: m.mp4 at 4,000,000 is newer than b.gif at 3,000,000, so Movies comes
        // before Camera.
        assertEquals(listOf("Movies", "Camera"), albums.map { it.name })
        // Camera holds 2 files of sizes 100 and 50, which gives 150; the newer b.gif is the
        // thumbnail; type 5 is the image bit 1 plus the GIF bit 4.
        assertEquals(listOf(2, 150L, "b.gif", 5), albums[1].let { listOf(it.count, it.size, File(it.thumb).name, it.type) })
        // Movies holds one video of size 500, and type 2 is the video bit.
        assertEquals(listOf<Any>(1, 500L, 2), albums[0].let { listOf(it.count, it.size, it.type) })

        prefs().edit().putInt("Album_Sort_Type", 1).commit()
        // With Album_Sort_Type 1, Camera comes before Movies and the thumbnail becomes a.jpg
        // instead of b.gif.
        assertEquals(listOf("Camera" to "a.jpg", "Movies" to "m.mp4"), albums(15).map { it.name to File(it.thumb).name })
        // Filter 2 keeps only the video bit, so Movies is the only album left.
        assertEquals(listOf("Movies"), albums(2).map { it.name })
    }

    @Test
    fun albumOfAnEmptiedFolderIsDropped() {
        // The first load stores both albums, so the later load has to remove the Movies album.
        albums(15)
        File(folder.root, "Movies/m.mp4").delete()
        folder.store.scan(folder.root)
        albums(15)
        // Reads the stored album table directly, not only the published list.
        assertEquals(listOf("Camera"), offMain { GalleryUtils.database(context).getAlbums() }.map { it.name })
        assertEquals(listOf("Camera"), albums(15).map { it.name })
        assertEquals(0, offMain { GalleryUtils.mediaDao(context).getByFolder(File(folder.root, "Movies").path) }.size)
    }

    @Test
    fun cachedRowsFirstThenTheScanOnlyWhenItDiffers() {
        // First run delivers an empty cached list, then the 3 scanned rows; the second run's
        // cached rows match the scan, so nothing more is delivered.
        assertEquals(listOf(0 to true, 3 to false), media().map { it.first.size to it.second })
        assertEquals(listOf(3 to true), media().map { it.first.size to it.second })
    }

    @Test
    fun albumsWithTheSameFieldsAreOneInAHashSet() {
        val album = { id: Long? -> AlbumModel(id, "Camera", "/c/a.jpg", "/c", 1, 10, 5, 5, 1, 1) }
        // Equality ignores the id, so the ids null and 7 collapse into one set entry.
        assertEquals(1, hashSetOf(album(null), album(7)).size)
    }

    @Test
    fun folderLoaderWithoutAFolderDeliversAnEmptyList() {
        val calls = ArrayList<Pair<Int, Boolean>>()
        // With a first argument of 1 and a null last argument, the loader makes a single cached,
        // empty delivery and no scan.
        run(MediaLoader(1, 15, context, { list, cached -> calls.add(list.size to cached) }, null))
        assertEquals(listOf(0 to true), calls)
    }

    @Test
    fun favouriteSurvivesARescan() {
        media()
        val dao = GalleryUtils.mediaDao(context)
        // Marks a.jpg as favourite (value 1) by its media id before a fourth file is added and
        // scanned.
        offMain { dao.setFav(1, dao.getAllMedia().first { it.name == "a.jpg" }.mediaId) }
        folder.file("Camera/c.jpg", 2_000_000, 10)
        folder.store.scan(folder.root)

        val calls = media()
        // The 3 cached rows come first, then 4 once the scan has found c.jpg.
        assertEquals(listOf(3 to true, 4 to false), calls.map { it.first.size to it.second })
        assertEquals(true, calls[0].first.first { it.name == "a.jpg" }.isFav)
        assertEquals(listOf("a.jpg"), offMain { dao.getFavourites() }.map { it.name })
        assertEquals(4, offMain { dao.getAllMedia() }.size)
    }
}
