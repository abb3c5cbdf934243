/*
 * Orders albums by one key picked from the flag bits, checked in the order 2, 8, 16, 1, 4. Bit 32
 * reverses the result.
 */
package app.gallery.album

import app.media.dao.AlbumModel
import java.util.Comparator

class AlbumComparator(private val flags: Int) : Comparator<Any?> {
    override fun compare(m1: Any?, m2: Any?): Int {
        val album1 = m1 as AlbumModel
        val album2 = m2 as AlbumModel
        val result = when {
            flags.and(2) != 0 -> album1.lastModified.compareTo(album2.lastModified)
            flags.and(8) != 0 -> album1.dateTaken.compareTo(album2.dateTaken)
            flags.and(16) != 0 -> album1.count.compareTo(album2.count)
            flags.and(1) != 0 -> album1.name.lowercase().compareTo(album2.name.lowercase())
            flags.and(4) != 0 -> album1.size.compareTo(album2.size)
            else -> 0
        }
        // With flags 34 (32+2), albums compare by lastModified with the sign flipped, so the
        // newest come first.
        return (result * if (flags.and(32) != 0) -1 else 1)
    }
}
