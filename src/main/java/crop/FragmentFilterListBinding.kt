/*
 * Holds the views of the filter list layout, a RecyclerView inside a FrameLayout root, which
 * getRoot returns.
 */
package crop

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Binding of layout fragment_filter_list (ThumbnailListFragment's strip). */
class FragmentFilterListBinding(kind: Int, val recyclerView: RecyclerView, private val rootView: FrameLayout) : ViewBinding {
    override fun getRoot(): View = rootView
}
