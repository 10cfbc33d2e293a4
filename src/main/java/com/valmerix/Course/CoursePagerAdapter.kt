/*
 * Feeds a ViewPager2 from two parallel lists, fragments and titles, filled through addFragment
 * before the pager shows them.
 */
package com.valmerix.Course

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class CoursePagerAdapter(
    manager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(manager,lifecycle) {
    val titles: ArrayList<String> = ArrayList()
    val fragments: ArrayList<Fragment> = ArrayList()

    override fun getItemCount(): Int {
        return fragments.size
    }

    /**
     * Returns the stored instance instead of a new one, so each position always maps to the
     * fragment added at that index.
     */
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    /**
     * Adding to both lists together keeps titles[i] as the label of fragments[i].
     */
    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }
}
