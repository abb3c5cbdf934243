/*
 * Runnable that attaches the given album adapter to the search strip RecyclerView. It must run on
 * the UI thread, and every mode value does the same assignment.
 */
package app.ui.callbacks

import androidx.recyclerview.widget.RecyclerView
import adapters.AdapterSearchAlbum
import com.alrivan.ui.activity.SearchActivity

class SearchAdapterRunnable(
    private val activity: SearchActivity,
    private val adapter: AdapterSearchAlbum,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                (activity.binding.searchAlbumStrip as RecyclerView).adapter = adapter
            }
            else -> {
                (activity.binding.searchAlbumStrip as RecyclerView).adapter = adapter
            }
        }
    }
}
