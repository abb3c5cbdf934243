/*
 * Makes selected positions span the full grid row and all others one cell; with spanCount 3, a
 * selected item takes 3, and a null adapter gives 1.
 */
package app.ui.callbacks

import androidx.recyclerview.widget.GridLayoutManager
import com.alrivan.ui.activity.SearchActivity

class SearchSpanSizeLookup(
    private val activity: SearchActivity,
    private val manager: GridLayoutManager
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return if (activity.mediaAdapter?.isSelectedAt(position) == true) {
            manager.spanCount
        } else 1
    }
}
