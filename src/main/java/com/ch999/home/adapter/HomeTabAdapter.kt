/*
 * Pages fragments for ViewPager2 and gives each HomeSubFragment a stable id from its randomKey.
 * refresh() rebuilds the id list and prunes the recorded ids before notifying. This way
 * containsItem only reports fragments created for ids that are still present.
 */
package com.ch999.home.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ch999.home.view.HomeSubFragment

class HomeTabAdapter(fragment: Fragment, var homeTabFragmentList: MutableList<Fragment>) :
    FragmentStateAdapter(fragment) {

    private val fragmentIds = ArrayList<Long>()
    private val creatIds = mutableSetOf<Long>()

    private fun update() {
        fragmentIds.clear()
        homeTabFragmentList.forEach {
            if (it is HomeSubFragment) {
                fragmentIds.add(it.randomKey)
            }
        }
        creatIds.retainAll(fragmentIds)
    }

    override fun containsItem(itemId: Long): Boolean {
        return creatIds.contains(itemId)
    }

    override fun createFragment(position: Int): Fragment {
        // Until refresh() runs, fragmentIds is empty, so every position, for example 2, serves as
        // its own id.
        val fragmentId = fragmentIds.getOrNull(position) ?: position.toLong()
        // Ids are recorded here so `containsItem` reports created fragments. Ids no longer in
        // the list are dropped in `update()`.
        creatIds.add(fragmentId)
        // Throws if the position is outside homeTabFragmentList.
        return homeTabFragmentList.getOrNull(position)!!
    }

    override fun getItemCount(): Int {
        return homeTabFragmentList.size
    }

    override fun getItemId(position: Int): Long {
        return fragmentIds.getOrNull(position) ?: position.toLong()
    }

    fun refresh() {
        update()
        notifyDataSetChanged()
    }
}
