/*
 * Rebuilds the album list on a background thread. Stored albums are published first. Then all
 * media is scanned and grouped by parent folder, and each folder with media left after filtering
 * becomes an AlbumModel. New folders are appended to dbAlbums and stored, changed ones are updated
 * in place and in the database, and each change republishes dbAlbums through updateAlbums with
 * false. Stored albums that equal no scanned album are then deleted and their media evicted.
 * dbAlbums is the one list shared by every publish, so it grows and changes while the scan
 * proceeds.
 */
package app.gallery.album

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Process
import app.media.dao.AlbumModel
import app.media.dao.MediaModel
import task.ActionRunnable
import java.util.HashMap

class AlbumLoader(
    private val context: Context,
    private val action: (List<AlbumModel>, Boolean) -> Unit,
    private val sortType: Int,
    private val isFullCheck: Boolean,
    private val afterFullCheck: () -> Unit
) : () -> Unit {
    override fun invoke() {
        try {
            // -1 is slightly more favourable than the default thread priority, and if setting it
            // fails the load still continues.
            Process.setThreadPriority(-1)
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
        
        // If reading fails, dbAlbums starts empty, so every scanned folder is treated as new.
        val dbAlbums = try {
            GalleryUtils.database(context).getAlbums()
        } catch (ignored: Exception) {
            arrayListOf()
        }
        // Cached albums are shown at once, flagged true, before the slower scan.
        GalleryUtils.updateAlbums(context, action, dbAlbums, sortType, true)
        val media = GalleryUtils.loadMedia(context, 0, null)
        val groupedMedia = HashMap<String, ArrayList<MediaModel>>()
        val scannedAlbums = arrayListOf<AlbumModel>()
        
        // Each parent path gets one list, which holds its items in scan order.
        media.forEach {
            val path = it.parent
            if (!groupedMedia.containsKey(path)) {
                groupedMedia[path] = arrayListOf()
            }
            groupedMedia[path]?.add(it)
        }
        
        groupedMedia.forEach {
            val folder = it.key
            val files = GalleryUtils.filterMedia(it.value, sortType)
            // A folder with no media left after filtering adds nothing to scannedAlbums, so its
            // stored album is deleted below.
            if (files.isNotEmpty()) {
                val name = GalleryUtils.folderName(folder)
                val count = files.size
                val size = files.sumOf { it.size }
                // Bitmask of the media types present in the folder
                var type = 0
                // A folder holding types 1 and 4 gets type 5, and other type values add nothing.
                if (files.any { it.type == 1 }) type += 1
                if (files.any { it.type == 2 }) type += 2
                if (files.any { it.type == 4 }) type += 4
                if (files.any { it.type == 8 }) type += 8
                // files is non-empty here, so the first item of the sorted list supplies the
                // thumbnail and mediaId.
                val info = GalleryUtils.sortMedia(files, GalleryUtils.mediaSortType(context), GalleryUtils.mediaSortFlags(context), GalleryUtils.mediaSortOrder(context), true)
                val thumb = info.first().path
                val mediaId = info.first().mediaId
                // Ascending when bit 0x20 of the album sort setting is clear. The default 34 has
                // that bit set, so maxOf is used.
                val ascending =
                    context.applicationContext.getSharedPreferences("Gallery_Preference", Context.MODE_PRIVATE).getInt(
                        "Album_Sort_Type",
                        34
                    ).and(0x20) == 0
                val emptyMedia = MediaModel(null, "", "", "", 0L, 0L, 0L, 0, 0L, false, false)
                // Only the first and last items of the sorted list are compared, so the date is
                // the min or max of those two ends.
                val dateModified = if (ascending) {
                    minOf(info.firstOrNull() ?: emptyMedia, info.lastOrNull() ?: emptyMedia, { m1, m2 -> m1.lastModified.compareTo(m2.lastModified) }).lastModified
                } else {
                    maxOf(info.firstOrNull() ?: emptyMedia, info.lastOrNull() ?: emptyMedia, { m1, m2 -> m1.lastModified.compareTo(m2.lastModified) }).lastModified
                }
                val dateTaken = if (ascending) {
                    minOf(info.firstOrNull() ?: emptyMedia, info.lastOrNull() ?: emptyMedia, { m1, m2 -> m1.dateTaken.compareTo(m2.dateTaken) }).dateTaken
                } else {
                    maxOf(info.firstOrNull() ?: emptyMedia, info.lastOrNull() ?: emptyMedia, { m1, m2 -> m1.dateTaken.compareTo(m2.dateTaken) }).dateTaken
                }
                val album = AlbumModel(
                    null,
                    name,
                    thumb,
                    folder,
                    count,
                    size,
                    dateModified,
                    dateTaken,
                    mediaId ?: 0L,
                    type
                )
                scannedAlbums.add(album)
                // A folder not yet stored is appended, republished and saved by StoreRunnable on
                // its own thread.
                if (dbAlbums.firstOrNull { it.path == album.path } == null) {
                    dbAlbums.add(album)
                    GalleryUtils.updateAlbums(context, action, dbAlbums, sortType, false)
                    Thread(tasks.StoreRunnable(context, album, files, 27)).start()
                } else {
                    // Fields are copied into the stored object so the published list sees them,
                    // and the database row is updated by path.
                    val currentAlbum = dbAlbums.first { it.path == album.path }
                    if (currentAlbum != album) {
                        currentAlbum.name = album.name
                        currentAlbum.thumb = album.thumb
                        currentAlbum.path = album.path
                        currentAlbum.count = album.count
                        currentAlbum.size = album.size
                        currentAlbum.lastModified = album.lastModified
                        currentAlbum.dateTaken = album.dateTaken
                        currentAlbum.mediaId = album.mediaId
                        currentAlbum.type = album.type
                        GalleryUtils.updateAlbums(context, action, dbAlbums, sortType, false)
                        GalleryUtils.database(context).update(album.name, album.thumb, album.path, album.count, album.size, album.lastModified, album.dateTaken, album.mediaId, album.type, album.path)
                    }
                    // Runs for every stored folder, changed or not, and gets both the unfiltered
                    // and the filtered media.
                    Thread(tasks.FolderSyncRunnable(context, folder, it.value, files, 4)).start()
                }
            }
        }
        
        // Removal uses equals against the scanned albums, not just the path.
        val removedAlbums = arrayListOf<AlbumModel>()
        dbAlbums.forEach {
            if (!scannedAlbums.contains(it)) {
                removedAlbums.add(it)
            }
        }
        
        removedAlbums.forEach {
            GalleryUtils.database(context).deleteAlbum(it)
            GalleryUtils.mediaDao(context).evict(it.path)
        }
        
        // Posting failures are only logged.
        try {
            if (isFullCheck) {
                // afterFullCheck runs on the main thread 4 s later, and only for a full check.
                Handler(Looper.getMainLooper()).postDelayed(ActionRunnable(2, afterFullCheck), 4000L)
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }
}
