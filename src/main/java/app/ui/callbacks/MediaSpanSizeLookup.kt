/*
 * Gives the grid's column span for each position. A position the adapter reports as selected fills
 * the whole row, for example 4 when spanCount is 4. Any other position, or a missing adapter,
 * takes 1.
 */
package app.ui.callbacks

import androidx.recyclerview.widget.GridLayoutManager
import com.alrivan.myView.MediaGridManager
import com.alrivan.ui.activity.MediaActivity

class MediaSpanSizeLookup(val activity: MediaActivity, val gridManager: MediaGridManager) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val adapter = activity.mediaAdapter()
        return if (adapter?.isSelectedAt(position) == true) gridManager.spanCount else 1
    }
}
