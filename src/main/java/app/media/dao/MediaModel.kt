package app.media.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import app.gallery.album.AnalyticsConfig
import com.bumptech.glide.signature.ObjectKey
import java.io.Serializable
import java.util.Calendar
import java.util.Locale

@Entity(tableName = "Media")
class MediaModel(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "mediaid") @JvmField val mediaId: Long?,
    @JvmField val name: String,
    val path: String,
    val parent: String,
    @JvmField val size: Long,
    @ColumnInfo(name = "last_modified") val lastModified: Long,
    @ColumnInfo(name = "date_taken") val dateTaken: Long,
    val type: Int,
    val duration: Long,
    @ColumnInfo(name = "isfav") @JvmField var isFav: Boolean = false,
    @ColumnInfo(name = "iswidget") @JvmField val isWidget: Boolean = false
) : Serializable {
    /**
     * These flags are not columns. Only isSelected takes part in equals and hashCode.
     */
    @Ignore var isSelected = false
    @Ignore var isAd = false

    @Ignore var isChecked = false
    /**
     * Built from path, lastModified and size. For example, /a.jpg modified at 1000 with 2048 bytes
     * gives "/a.jpg-1000-2048", so a different modification time or size yields a different key.
     */
    val cacheKey: ObjectKey
        get() = ObjectKey(path + "-" + lastModified + "-" + size)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, not a subclass. A null other gives false, because its
        // javaClass is null.
        if (javaClass != other?.javaClass) return false
        other as MediaModel
        if (mediaId != other.mediaId) return false
        if (name != other.name) return false
        if (path != other.path) return false
        if (parent != other.parent) return false
        if (size != other.size) return false
        if (lastModified != other.lastModified) return false
        if (dateTaken != other.dateTaken) return false
        if (type != other.type) return false
        if (duration != other.duration) return false
        // isFav is compared only while the flag is on. isSelected is always compared, so selecting
        // one of two otherwise identical models makes them unequal. isWidget, isAd and isChecked
        // never count.
        return if (AnalyticsConfig.isFavoriteCheckEnabled() && isFav != other.isFav) false else isSelected == other.isSelected
    }

    override fun hashCode(): Int {
        // A null mediaId hashes to 0 through Kotlin's nullable hashCode.
        var result = mediaId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + parent.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + lastModified.hashCode()
        result = 31 * result + dateTaken.hashCode()
        result = 31 * result + type
        result = 31 * result + duration.hashCode()
        // Uses the same condition as equals, so models that are equal under one flag setting hash
        // alike under it.
        if (AnalyticsConfig.isFavoriteCheckEnabled()) result = 31 * result + isFav.hashCode()
        result = 31 * result + isSelected.hashCode()
        return result
    }

    override fun toString(): String {
        return "MediaModel(mediaid=$mediaId, name=$name, path=$path, parent=$parent, size=$size, last_modified=$lastModified, date_taken=$dateTaken, type=$type, duration=$duration, isfav=$isFav, iswidget=$isWidget)"
    }

    companion object {
        @JvmStatic
        fun startOfDayMillis(value: Long, startOfMonth: Boolean): String {
            val cal = Calendar.getInstance(Locale.ENGLISH)
            cal.timeInMillis = value
            cal[Calendar.HOUR_OF_DAY] = 0
            cal[Calendar.MINUTE] = 0
            cal[Calendar.SECOND] = 0
            cal[Calendar.MILLISECOND] = 0
            if (startOfMonth) cal[Calendar.DAY_OF_MONTH] = 1
            return cal.timeInMillis.toString()
        }
    }
}
