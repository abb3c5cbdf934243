/*
 * Holds the photo filter screen's views and returns the LinearLayout root. Nothing here looks
 * views up, so whoever builds it must pass views from activity_photo_filter.
 */
package media

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import com.alrivan.editor.filter.NonSwipeableViewPager
import com.google.android.material.tabs.TabLayout

/** Binding of layout activity_photo_filter; filterButton cancels, adjustButton applies. */
class PhotoFilterBinding(
    private val rootView: LinearLayout,
    val imageView: AppCompatImageView,
    val filterButton: LinearLayout,
    val adjustButton: LinearLayout,
    val tabLayout: TabLayout,
    val viewPager: NonSwipeableViewPager
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
