/*
 * Serves pages straight from the given list: the count is its size, and each page is the fragment
 * instance already held there, not a new one. The list must therefore hold every page before the
 * pager asks for it.
 */
package com.ch999.product.compare.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The compare pages, one fragment each. */
class ProductCompareViewPager2Adapter(activity: FragmentActivity, private val fragments: MutableList<Fragment>) :
    FragmentStateAdapter(activity) {
    override fun getItemCount() = fragments.size

    override fun createFragment(position: Int) = fragments[position]
}
