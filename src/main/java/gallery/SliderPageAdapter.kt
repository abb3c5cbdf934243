/*
 * Feeds the slideshow pager one fragment per MediaModel, choosing the fragment class by the item's
 * type. FragmentStatePagerAdapter creates pages in instantiateItem and removes them in
 * destroyItem, and the overrides mirror both steps in the fragments map, keyed by position.
 */
package gallery

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.gallery.MediaFragment
import app.gallery.VideoPlayerFragment
import app.media.dao.MediaModel

/** Slideshow pager: one MediaFragment per image, one VideoPlayerFragment per video (type 2), item in arg "media". */
class SliderPageAdapter(activity: Activity, fm: FragmentManager, val mediaItems: ArrayList<MediaModel>) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /** The live pages by position. */
    val fragments = HashMap<Int, Fragment>()

    override fun getCount() = mediaItems.size

    override fun getItem(position: Int): Fragment {
        val media = mediaItems[position]
        val fragment = if (media.type == 2) VideoPlayerFragment() else MediaFragment()
        fragment.arguments = Bundle().apply { putSerializable("media", media) }
        return fragment
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // super may hand back a fragment it already holds without calling getItem, so the map is
        // filled here rather than in getItem.
        val fragment = super.instantiateItem(container, position) as Fragment
        fragments[position] = fragment
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // The entry goes first, so the map never keeps a fragment being destroyed.
        fragments.remove(position)
        super.destroyItem(container, position, item)
    }
}
