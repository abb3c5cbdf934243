/*
 * Adapts a MediaComparator function to java.util.Comparator, passing each compare call to it
 * unchanged.
 */
package app.gallery.album

import app.media.dao.MediaModel
import java.util.Comparator

class FunctionComparator(private val comparison: MediaComparator) : Comparator<MediaModel> {
    override fun compare(first: MediaModel, second: MediaModel): Int {
        return comparison(first, second)
    }
}
