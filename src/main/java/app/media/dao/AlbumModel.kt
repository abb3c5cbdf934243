package app.media.dao

/**
 * Every argument except id is copied into the mutable properties below by the init block.
 */
class AlbumModel(val id: Long?, name: String, thumb: String, path: String, count: Int, size: Long, last_modified: Long,
                 date_taken: Long, mediaid: Long, type: Int) {
    var name: String
    var thumb: String
    var path: String
    var count = 0
    var size: Long = 0
    var last_modified: Long = 0
    var date_taken: Long = 0
    var mediaid: Long = 0
    var type = 0
    override fun equals(other: Any?): Boolean {
        if (other !is AlbumModel) return false
        val album = other
        return name == album.name && thumb == album.thumb && path == album.path && count == album.count && size == album.size && last_modified == album.last_modified && date_taken == album.date_taken && mediaid == album.mediaid
    }

    /**
     * Folds fields with multiplier 31 in declaration order; a null id contributes 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + thumb.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + count
        result = 31 * result + size.hashCode()
        result = 31 * result + last_modified.hashCode()
        result = 31 * result + date_taken.hashCode()
        result = 31 * result + mediaid.hashCode()
        result = 31 * result + type
        return result
    }

    override fun toString(): String {
        return "AlbumModel(id=$id, name=$name, thumb=$thumb, path=$path, count=$count, size=$size, last_modified=$last_modified, date_taken=$date_taken, mediaid=$mediaid, type=$type)"
    }

    /**
     * name, thumb and path have no initialisers, so this block must assign them; it runs after the
     * defaults of 0 and replaces them.
     */
    init {
        this.name = name
        this.thumb = thumb
        this.path = path
        this.count = count
        this.size = size
        this.last_modified = last_modified
        this.date_taken = date_taken
        this.mediaid = mediaid
        this.type = type
    }
}
