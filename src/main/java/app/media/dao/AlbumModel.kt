/*
 * Room entity for the Album table. A unique index on path keeps two rows from sharing a path.
 * Value equality and hashing cover every column except the generated id.
 */
package app.media.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "Album", indices = [Index(value = ["path"], unique = true)])
class AlbumModel(@PrimaryKey(autoGenerate = true) val id: Long?, name: String, thumb: String, path: String, count: Int, size: Long, lastModified: Long,
                 dateTaken: Long, mediaId: Long, type: Int) {
    var name: String
    var thumb: String
    var path: String
    var count = 0
    var size: Long = 0
    @ColumnInfo(name = "last_modified") var lastModified: Long = 0
    @ColumnInfo(name = "date_taken") var dateTaken: Long = 0
    @ColumnInfo(name = "mediaid") var mediaId: Long = 0
    var type = 0
    /**
     * id is not compared, so an album not yet inserted (id null) equals its stored copy when all
     * other columns match, which keeps equals consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is AlbumModel) return false
        val album = other
        return name == album.name && thumb == album.thumb && path == album.path && count == album.count && size == album.size && lastModified == album.lastModified && dateTaken == album.dateTaken && mediaId == album.mediaId && type == album.type
    }

    /**
     * Folds the fields that equals compares (not id) with multiplier 31 in declaration order.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + name.hashCode()
        result = 31 * result + thumb.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + count
        result = 31 * result + size.hashCode()
        result = 31 * result + lastModified.hashCode()
        result = 31 * result + dateTaken.hashCode()
        result = 31 * result + mediaId.hashCode()
        result = 31 * result + type
        return result
    }

    /**
     * Prints the column names (last_modified, date_taken, mediaid) instead of the property names
     * for the three renamed fields.
     */
    override fun toString(): String {
        return "AlbumModel(id=$id, name=$name, thumb=$thumb, path=$path, count=$count, size=$size, last_modified=$lastModified, date_taken=$dateTaken, mediaid=$mediaId, type=$type)"
    }

    /**
     * Runs after the property initializers declared above it, so the constructor values replace
     * the 0 defaults.
     */
    init {
        this.name = name
        this.thumb = thumb
        this.path = path
        this.count = count
        this.size = size
        this.lastModified = lastModified
        this.dateTaken = dateTaken
        this.mediaId = mediaId
        this.type = type
    }
}
