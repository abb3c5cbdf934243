package app.ui.callbacks

import android.os.Bundle
import android.provider.MediaStore
import app.gallery.album.AnalyticsConfig
import app.gallery.file.FileUtils
import app.media.dao.MediaModel
import com.alrivan.ui.activity.BinActivity

/**
 * Background work of the bin screen; [kind] selects which one.
 */
class BinLoadTask(
    val activity: BinActivity,
    val kind: Int
) : Function0<Unit> {
    override fun invoke() { when (kind) {
        0 -> { // loads the trashed media from MediaStore
            // The list is cleared first, so if the query throws, the screen keeps an empty list
            // rather than stale items.
            activity.mediaItems = ArrayList()
            val mediaItems = ArrayList<MediaModel>()
            // "external_primary" is MediaStore.VOLUME_EXTERNAL_PRIMARY, so only the primary shared
            // storage is searched.
            val contentUri2 = MediaStore.Files.getContentUri("external_primary")
            val projection = arrayOf("_id", "_data", "media_type", "date_modified", "_size", "datetaken", "duration", "height", "width", "is_favorite")
            val bundle = Bundle()
            // Only trashed rows are returned. The Bundle form of query needs API 26, and this
            // argument needs API 30.
            bundle.putInt("android:query-arg-match-trashed", MediaStore.MATCH_ONLY)
            val query = activity.getContentResolver().query(contentUri2, projection, bundle, null)
            if (query != null) {
                // use closes the cursor even if a row throws.
                query.use {
                    val obj3 = query.getColumnIndexOrThrow("_id")
                    val columnIndexOrThrowName = query.getColumnIndexOrThrow("_data")
                    val columnIndexOrThrowMedia = query.getColumnIndexOrThrow("media_type")
                    val columnIndexOrThrowDate = query.getColumnIndexOrThrow("date_modified")
                    val columnIndexOrThrowSize = query.getColumnIndexOrThrow("_size")
                    val columnIndexOrThrowTaken = query.getColumnIndexOrThrow("datetaken")
                    val columnIndexOrThrowDuration = query.getColumnIndexOrThrow("duration")
                    val columnIndexOrThrowHeight = query.getColumnIndexOrThrow("height")
                    val columnIndexOrThrowWidth = query.getColumnIndexOrThrow("width")
                    val columnIndexOrThrowFavorite = query.getColumnIndexOrThrow("is_favorite")
                    while (query.moveToNext()) {
                        val id = query.getLong(obj3)
                        // A row with a null _data path throws here and ends the whole load.
                        val string = query.getString(columnIndexOrThrowName)!!
                        val name = AnalyticsConfig.getDisplayName(string)
                        val string2 = FileUtils.getFolderName(string)
                        val mediaType = query.getInt(columnIndexOrThrowMedia)
                        // date_modified is in seconds and is scaled to milliseconds, e.g. 1600 →
                        // 1600000. datetaken is already in milliseconds.
                        val dateModified = query.getLong(columnIndexOrThrowDate) * 1000
                        val taken = query.getLong(columnIndexOrThrowTaken)
                        var size = 0L
                        // a missing date taken falls back to the modification date
                        val dateTaken = if (taken == 0L) dateModified else taken
                        query.getInt(columnIndexOrThrowWidth)
                        query.getInt(columnIndexOrThrowHeight)
                        // media_type 3 is MEDIA_TYPE_VIDEO; all other rows take their type from
                        // the path.
                        val listT = if (mediaType == 3) 2 else AnalyticsConfig.getMediaType(string)
                        // If the size read fails, size stays at 0.
                        try {
                            size = query.getLong(columnIndexOrThrowSize)
                        } catch (e: Exception) {
                        }
                        // duration is in milliseconds, and integer division gives whole seconds,
                        // e.g. 90500 → 90.
                        val duration = query.getLong(columnIndexOrThrowDuration) / 1000
                        // Only the text "1" counts as favorite; null or any other value is false.
                        val favorite = if (query.getString(columnIndexOrThrowFavorite) != null) query.getString(columnIndexOrThrowFavorite) == "1" else false
                        mediaItems.add(MediaModel(id, name, string, string2, size, dateModified, dateTaken, listT, duration, favorite, false))
                    }
                }
            }
            activity.mediaItems = mediaItems
            activity.runOnUiThread(BinRefreshTask(activity, 1))
        }
        1 -> {
            // Kind 1 and the else branch differ only in the flag passed to applyBinAction.
            BinActivity.applyBinAction(activity, false)
        }
        else -> {
            BinActivity.applyBinAction(activity, true)
        }
    } }
}
