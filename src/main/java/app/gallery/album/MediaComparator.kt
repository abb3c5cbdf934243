/*
 * Compares media by one key picked by the flag bits, in the order 1 (name, ignoring case), 4
 * (size), 2 (lastModified), 8 (dateTaken). Bit 32 reverses the result.
 */
package app.gallery.album

import app.media.dao.MediaModel

class MediaComparator(private val sortFlags: Int) : (MediaModel, MediaModel) -> Int {
    override fun invoke(m1: MediaModel, m2: MediaModel): Int {
        val result = if (sortFlags.and(1) != 0) {
            m1.name.lowercase().compareTo(m2.name.lowercase())
        } else if (sortFlags.and(4) != 0) {
            m1.size.compareTo(m2.size)
        } else if (sortFlags.and(2) != 0) {
            m1.lastModified.compareTo(m2.lastModified)
        } else if (sortFlags.and(8) != 0) {
            m1.dateTaken.compareTo(m2.dateTaken)
        } else {
            0
        }
        // Flags 33 sort names from Z to A.
        return (result * if (sortFlags.and(32) != 0) -1 else 1)
    }
}
