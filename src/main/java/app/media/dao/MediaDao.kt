package app.media.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RoomDatabase

/** The media rows of MediaDatabase, the cache of the MediaStore scan. */
@Dao
abstract class MediaDao(val database: RoomDatabase) {
    @Query("SELECT * FROM Media")
    abstract fun getAllMedia(): List<MediaModel>

    @Query("SELECT * FROM Media WHERE type = 2")
    abstract fun getVideos(): List<MediaModel>

    /** The favourites: MediaLoader's type 8, the screen opened with "data" 8. */
    @Query("SELECT * FROM Media WHERE isfav = 1")
    abstract fun getFavourites(): List<MediaModel>

    /**
     * The caller supplies any % wildcards; SQLite's LIKE ignores case only for ASCII letters.
     */
    @Query("SELECT * FROM Media WHERE name LIKE :pattern")
    abstract fun getSearchResults(pattern: String): List<MediaModel>

    @Query("SELECT * FROM Media WHERE parent = :parent")
    abstract fun getByFolder(parent: String): List<MediaModel>

    /**
     * BETWEEN includes both bounds and matches nothing when lower is above upper.
     */
    @Query("SELECT * FROM Media WHERE last_modified BETWEEN :lower AND :upper ORDER BY RANDOM()")
    abstract fun getMediaBetween(upper: Long, lower: Long): List<MediaModel>

    /** In random order; a story takes the list as it is. */
    fun getRandomMediaBetween(upper: Long, lower: Long) = ArrayList(getMediaBetween(upper, lower))

    /**
     * Newest first by mediaid; a null last_modified comes back as null.
     */
    @Query("SELECT last_modified FROM Media WHERE type = :type ORDER BY mediaid DESC")
    abstract fun getLastModified(type: Int): List<Long?>

    /** A row already cached (same mediaid) is kept, so a rescan never overwrites a favourite. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(media: MediaModel)

    @Delete
    abstract fun delete(media: MediaModel)

    /**
     * Only items directly in this folder go, since parent must match exactly; subfolders keep
     * their rows.
     */
    @Query("DELETE FROM Media WHERE parent = :path")
    abstract fun evict(path: String)

    /**
     * fav 1 marks and 0 clears; a null mediaId matches no row, since = NULL is never true.
     */
    @Query("UPDATE Media SET isfav = :fav WHERE mediaid = :mediaId")
    abstract fun setFav(fav: Int, mediaId: Long?)
}
