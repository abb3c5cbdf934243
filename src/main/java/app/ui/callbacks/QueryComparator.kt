package app.ui.callbacks

import app.media.dao.AlbumModel
import app.media.dao.MediaModel

/**
 * Ranks search results by where [query] occurs in the name (kind 0 media, any other kind albums):
 * earlier first, then by name.
 */
class QueryComparator(private val query: String, private val kind: Int) : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int {
        val first = name(a)
        val second = name(b)
        // For query "cat", "Cats" (at 0) ranks before "Bobcat" (at 3).
        val byPosition = first.indexOf(query, ignoreCase = true).compareTo(second.indexOf(query, ignoreCase = true))
        return if (byPosition != 0) byPosition else first.compareTo(second, ignoreCase = true)
    }

    /**
     * The cast throws if an item is not of the kind's type.
     */
    private fun name(item: Any): String = if (kind == 0) (item as MediaModel).name else (item as AlbumModel).name
}
