/*
 * Serves a tab pager from two parallel lists that are read at the same index. getCount follows
 * pageFragments only, so each fragment added needs a CharSequence title at the same position.
 */
package app.gallery.listeners

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabPagerAdapter(supportFragmentManager: FragmentManager?) :
    FragmentPagerAdapter(supportFragmentManager!!) {

    val pageFragments: ArrayList<Any> = ArrayList()
    val pageTitles: ArrayList<Any> = ArrayList()
    override fun getPageTitle(position: Int): CharSequence {
        return pageTitles[position] as CharSequence
    }

    override fun getItem(position: Int): Fragment {
        return pageFragments[position] as Fragment
    }

    override fun getCount(): Int {
        return pageFragments.size
    }
}
