package app.photofilter.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing goes on one side only. The last item takes it on its left instead of its right, so
 * nothing pads past the end of the list.
 */
class SpacingItemDecoration(val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        // The last item gets spacing on its left, every other item on its right
        if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
            outRect.left = spacing // Last item
            outRect.right = 0
        } else {
            outRect.right = spacing // Other items
            outRect.left = 0
        }
    }
}
