/*
 * Supplies ViewPager pages for a list of MediaModel items, creating one preview fragment per item
 * according to its type and passing the item in the arguments bundle. fragmentCache holds each
 * page fragment while the pager holds it: instantiateItem adds the fragment and destroyItem
 * removes it. Returning POSITION_NONE from getItemPosition makes every notifyDataSetChanged
 * rebuild all pages.
 */
package app.album.ui

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.media.dao.MediaModel
import app.preview.SwipeDownFragment
import app.preview.ImageFragment
import app.preview.VideoPreviewFragment

class MediaPagerAdapter(activity: Activity, fm: FragmentManager, mediaList: ArrayList<MediaModel>) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * This is the same list object the caller passed in, so the caller's later changes to that
     * list also change getCount.
     */
    val mediaItems: ArrayList<MediaModel> = mediaList
    val fragmentCache: HashMap<Int, SwipeDownFragment> = hashMapOf()

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        fragmentCache.remove(position)
        super.destroyItem(container, position, any)
    }

    override fun getCount() = mediaItems.size

    override fun getItem(position: Int): Fragment {
        val media = mediaItems[position]
        val args = Bundle()
        args.putSerializable("media", media)

        // Items of type 2 get VideoPreviewFragment; all others get ImageFragment.
        val fragment =
            if (media.type == 2) VideoPreviewFragment() else
                ImageFragment()

        fragment.arguments = args
        return fragment
    }

    override fun getItemPosition(item: Any) = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Every fragment the pager returns must be a SwipeDownFragment, or this cast throws.
        val fragment = super.instantiateItem(container, position) as SwipeDownFragment
        fragmentCache[position] = fragment
        return fragment
    }
}
