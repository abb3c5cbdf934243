package app.media.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** The album rows of MediaDatabase; an album is known by its folder path. */
@Dao
abstract class AlbumDao {
    @Query("SELECT * FROM Album")
    abstract fun getAlbums(): MutableList<AlbumModel>

    /**
     * A row that conflicts with one already stored is skipped and the stored row kept; change it
     * with update.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(album: AlbumModel)

    /**
     * Every column is rewritten, path included, so a rename moves the row matched by wherePath to
     * the new path.
     */
    @Query("UPDATE Album SET name = :name, thumb = :thumb, path = :path, count = :count, size = :size, last_modified = :lastModified, date_taken = :dateTaken, mediaid = :mediaId, type = :type WHERE path = :wherePath")
    abstract fun update(name: String, thumb: String, path: String, count: Int, size: Long, lastModified: Long, dateTaken: Long, mediaId: Long, type: Int, wherePath: String)

    @Query("DELETE FROM Album WHERE path = :path")
    abstract fun removePath(path: String)

    // by path, as an album added in this run has no id yet
    fun deleteAlbum(album: AlbumModel) = removePath(album.path)
}
