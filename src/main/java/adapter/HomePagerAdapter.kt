/*
 * Feeds a ViewPager2 two pages, building a new fragment on each createFragment call: position 0
 * gets the recent grid and any other position gets the colours.
 */
package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lantenix.nailsdesigns.tabs.ColorsTab
import com.lantenix.nailsdesigns.tabs.RecentTab

/**
 * HomeActivity's two pages: the recent grid and the colours.
 */
class HomePagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * The count is fixed, so createFragment only sees positions 0 and 1.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment = if (position == 0) RecentTab() else ColorsTab()
}
