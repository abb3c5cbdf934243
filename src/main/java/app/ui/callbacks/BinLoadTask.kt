/*
 * Does the bin screen's background work, picked by kind. Kind 0 reads every trashed file on
 * primary external storage from MediaStore and builds a MediaModel per row. It stores the list in
 * activity.mediaItems, then queues BinRefreshTask kind 1 with runOnUiThread, which passes that
 * list on for display. Kind 1 calls BinActivity.applyBinAction with false, and every other kind
 * calls it with true.
 */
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
            // The list is emptied before the query, so anything reading it while rows load sees no
            // items rather than the old ones.
            activity.mediaItems = ArrayList()
            val mediaItems = ArrayList<MediaModel>()
            val contentUri = MediaStore.Files.getContentUri("external_primary")
            val projection = arrayOf("_id", "_data", "media_type", "date_modified", "_size", "datetaken", "duration", "height", "width", "is_favorite")
            val bundle = Bundle()
            // Only trashed rows are returned. The Bundle form of query needs API 26, and this
            // argument needs API 30.
            bundle.putInt("android:query-arg-match-trashed", MediaStore.MATCH_ONLY)
            val cursor = activity.getContentResolver().query(contentUri, projection, bundle, null)
            // A null cursor leaves an empty list, which is still published and refreshed below.
            if (cursor != null) {
                cursor.use {
                    val idColumn = cursor.getColumnIndexOrThrow("_id")
                    val pathColumn = cursor.getColumnIndexOrThrow("_data")
                    val typeColumn = cursor.getColumnIndexOrThrow("media_type")
                    val dateColumn = cursor.getColumnIndexOrThrow("date_modified")
                    val sizeColumn = cursor.getColumnIndexOrThrow("_size")
                    val takenColumn = cursor.getColumnIndexOrThrow("datetaken")
                    val durationColumn = cursor.getColumnIndexOrThrow("duration")
                    val heightColumn = cursor.getColumnIndexOrThrow("height")
                    val widthColumn = cursor.getColumnIndexOrThrow("width")
                    val favoriteColumn = cursor.getColumnIndexOrThrow("is_favorite")
                    while (cursor.moveToNext()) {
                        val id = cursor.getLong(idColumn)
                        // A row whose _data is null throws NullPointerException here and ends the
                        // whole load.
                        val path = cursor.getString(pathColumn)!!
                        val name = AnalyticsConfig.getDisplayName(path)
                        val folderName = FileUtils.getFolderName(path)
                        val mediaType = cursor.getInt(typeColumn)
                        // date_modified is in seconds and is turned into milliseconds, e.g.
                        // 1700000000 becomes 1700000000000. This matches datetaken, which
                        // MediaStore already gives in milliseconds.
                        val dateModified = cursor.getLong(dateColumn) * 1000
                        val taken = cursor.getLong(takenColumn)
                        var size = 0L
                        // a missing date taken falls back to the modification date
                        val dateTaken = if (taken == 0L) dateModified else taken
                        cursor.getInt(widthColumn)
                        cursor.getInt(heightColumn)
                        // MediaStore media_type 3 is a video. Videos always get type 2, and other
                        // files are typed from their path.
                        val type = if (mediaType == 3) 2 else AnalyticsConfig.getMediaType(path)
                        try {
                            size = cursor.getLong(sizeColumn)
                        } catch (e: Exception) {
                        }
                        // Milliseconds become whole seconds, truncated: 65400 gives 65.
                        val duration = cursor.getLong(durationColumn) / 1000
                        // is_favorite counts only when its text is exactly "1"; null or any other
                        // text gives false.
                        val favorite = if (cursor.getString(favoriteColumn) != null) cursor.getString(favoriteColumn) == "1" else false
                        mediaItems.add(MediaModel(id, name, path, folderName, size, dateModified, dateTaken, type, duration, favorite, false))
                    }
                }
            }
            activity.mediaItems = mediaItems
            activity.runOnUiThread(BinRefreshTask(activity, 1))
        }
        1 -> {
            BinActivity.applyBinAction(activity, false)
        }
        else -> {
            BinActivity.applyBinAction(activity, true)
        }
    } }
}
