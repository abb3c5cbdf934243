package app.gallery.album

import android.content.Context
import android.content.SharedPreferences
import android.provider.MediaStore
import app.media.dao.AlbumDao
import app.media.dao.AlbumModel
import app.media.dao.MediaDao
import app.media.dao.MediaModel
import com.alrivan.db.MediaDatabase
import com.alrivan.ui.activity.MediaActivity
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/** Runs a loader (AlbumLoader, MediaLoader) off the main thread. */
fun runLoader(loader: () -> Unit) {
    // Each call starts its own thread. There is no pool and no ordering between loaders.
    Thread { loader() }.start()
}

/**
 * Loads media in the background; [type] and [value] as in MediaLoader. Each list comes with its
 * date header rows (MediaActivity.withDateHeaders), which the grids show and the search drops.
 */
fun loadMedia(type: Int, filter: Int, context: Context, action: (ArrayList<MediaModel>, Boolean) -> Unit, value: String?) =
    runLoader(MediaLoader(type, filter, context, { list, cached -> action(MediaActivity.withDateHeaders(context, list), cached) }, value))

/**
 * The media lists: the MediaStore scan, the Room cache, and the filter and sort preferences.
 * Media types: 1 image, 2 video, 4 GIF, 8 SVG, 16 animated PNG. Sort flags: 1 name, 2 modified,
 * 4 size, 8 taken, 16 count (albums), 32 descending.
 */
object GalleryUtils {
    /** The album loader's stores of a scan (a new album's rows, a folder's rows brought up to date) still running, each in a thread of its own. */
    val storesRunning = AtomicInteger()

    fun database(context: Context): AlbumDao = MediaDatabase.getInstance(context).getAlbumDao()

    fun mediaDao(context: Context): MediaDao = MediaDatabase.getInstance(context).getMediaDao()

    /**
     * Scans MediaStore. [type]: 0 all, 2 videos, 8 favourites, 16 names containing [value], any
     * other the files directly in folder [value].
     */
    fun loadMedia(context: Context, type: Int, value: String?): ArrayList<MediaModel> {
        // This is the same check as isRPlus: favourites are stored in MediaStore only from R on.
        val favourites = AnalyticsConfig.isFavoriteCheckEnabled()
        // before R MediaStore has no favourites: the cache is the list
        if (type == 8 && !favourites) return ArrayList(mediaDao(context).getFavourites())
        val columns = arrayOf("_id", "_data", "media_type", "date_modified", "_size", "datetaken", "duration")
        // is_favorite becomes column 7 and is asked for only when it exists. It is read below
        // under the same condition.
        val projection = if (favourites) columns + "is_favorite" else columns
        var selection = "(media_type = ? OR media_type = ?)"
        // MediaStore media_type 1 is an image and 3 is a video.
        val args = arrayListOf("1", "3")
        when (type) {
            0 -> {}
            2 -> {
                selection = "media_type = ?"
                // Only "3" is left, so the single placeholder gets videos alone.
                args.remove("1")
            }
            8 -> {
                selection += " AND is_favorite = ?"
                args.add("1")
            }
            16 -> {
                selection += " AND _display_name LIKE ?"
                args.add("%$value%")
            }
            else -> {
                selection += " AND _data LIKE ?"
                // A trailing "/%" keeps sibling folders with the same prefix out, such as "/a/b2"
                // for "/a/b".
                args.add("$value/%")
            }
        }
        val media = ArrayList<MediaModel>()
        val uri = MediaStore.Files.getContentUri("external")
        context.contentResolver.query(uri, projection, selection, args.toTypedArray(), null)?.use { cursor ->
            while (cursor.moveToNext()) {
                val path = cursor.getString(1) ?: continue
                // A path without a parent gets "" as its folder.
                val parent = File(path).parent ?: ""
                // the LIKE above also matches subfolders
                if (type !in listOf(0, 2, 8, 16) && parent != value) continue
                // date_modified is in seconds, datetaken and duration in milliseconds
                val modified = cursor.getLong(3) * 1000
                val taken = cursor.getLong(5)
                // MediaStore videos become type 2. Everything else is typed by file name.
                val kind = if (cursor.getInt(2) == 3) 2 else AnalyticsConfig.getMediaType(path)
                val favourite = favourites && cursor.getInt(7) == 1
                // Duration is stored in seconds: 90500 ms becomes 90.
                media.add(MediaModel(cursor.getLong(0), File(path).name, path, parent, cursor.getLong(4), modified,
                    if (taken == 0L) modified else taken, kind, cursor.getLong(6) / 1000, favourite, false))
            }
        }
        return media
    }

    /** Keeps the media whose type bit is in [flags]; an animated PNG counts as an image. */
    fun filterMedia(media: ArrayList<MediaModel>, flags: Int): ArrayList<MediaModel> =
        media.filterTo(ArrayList()) { (if (it.type == 16) 1 else it.type) and flags != 0 }

    /**
     * Sorts by [sortType] (key) and [sortOrder] (32 = descending); an album's own files
     * ([forAlbum]) follow the album flags [sortFlags], so the first is the album's thumbnail.
     */
    fun sortMedia(media: ArrayList<MediaModel>, sortType: Int, sortFlags: Int, sortOrder: Int, forAlbum: Boolean): List<MediaModel> =
        media.sortedWith(FunctionComparator(MediaComparator(if (forAlbum) sortFlags else sortType or sortOrder)))

    fun folderName(path: String): String = File(path).name

    /** Publishes [albums] with a type in [filter], in the Album_Sort_Type order. */
    fun updateAlbums(context: Context, action: (List<AlbumModel>, Boolean) -> Unit, albums: MutableList<AlbumModel>, filter: Int, fromCache: Boolean) {
        // The default 34 is 2 | 32: newest modified first.
        val sorted = albums.filter { it.type and filter != 0 }.sortedWith(AlbumComparator(prefs(context).getInt("Album_Sort_Type", 34)))
        action(ArrayList(sorted), fromCache)
    }

    // Masking with 31 keeps the sort key. For 34 that gives 2.
    fun mediaSortType(context: Context): Int = prefs(context).getInt("Media_Sort_Type", 34) and 31

    // The album flags, used for an album's own files so its first item matches the thumbnail.
    fun mediaSortFlags(context: Context): Int = prefs(context).getInt("Album_Sort_Type", 34)

    // Masking with 32 keeps the descending bit. For 34 that gives 32.
    fun mediaSortOrder(context: Context): Int = prefs(context).getInt("Media_Sort_Type", 34) and 32

    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE)
}
