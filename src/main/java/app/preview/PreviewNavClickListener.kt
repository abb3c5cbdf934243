package app.preview

import android.view.View
import com.alrivan.myView.MyViewPager
import com.alrivan.ui.activity.PreviewActivity

/**
 * Click listener for the preview fragment's tap targets.
 *
 * [action] values:
 *  0, 1, 2  – toggle the PreviewActivity controls
 *  3        – previous page
 *  other    – next page
 */
class PreviewNavClickListener(
    private val action: Int,
    private val fragment: ImageFragment
) : View.OnClickListener {

    /**
     * Nothing happens once the fragment is detached. Each branch casts the host activity to
     * PreviewActivity.
     */
    override fun onClick(v: View) {
        when (action) {
            0, 1, 2 -> {
                // Toggle the PreviewActivity controls
                fragment.activity?.let { activity ->
                    (activity as PreviewActivity).toggleVisibility()
                }
            }
            3 -> {
                // Previous image
                fragment.activity?.let { activity ->
                    val pager = (activity as PreviewActivity).binding.viewPager as MyViewPager
                    // Passing false jumps straight to the page instead of smooth scrolling.
                    pager.setCurrentItem(pager.currentItem - 1, false)
                }
            }
            else -> {
                // Next image
                fragment.activity?.let { activity ->
                    val pager = (activity as PreviewActivity).binding.viewPager as MyViewPager
                    pager.setCurrentItem(pager.currentItem + 1, false)
                }
            }
        }
    }
}
