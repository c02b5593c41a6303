/*
 * Shows a two-tab screen whose pages come from one lazily built fragment list, paged by a
 * ViewPager2 and labelled by a TabLayout. onCreate inflates the binding before setupPages wires
 * the pager adapter, tab titles and back button.
 */
package com.ch999.lib.tools.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ch999.lib.statistics.core.PageStatistics
import com.ch999.lib.tools.base.BaseActivity
import com.ch999.lib.tools.databinding.ToolsActivityCh999ToolsBinding
import com.ch999.lib.tools.view.fragment.FunctionsFragment
import com.ch999.lib.tools.view.fragment.OverviewsFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import routing.RouteModule
import routing.RoutePath

@RouteModule("tools")
@RoutePath("app/native/tools/overviews")
class Ch999ToolsActivity(
    override val screenUrl: String = "app/native/tools/overviews"
) : BaseActivity(), PageStatistics {
    private var _binding: ToolsActivityCh999ToolsBinding? = null
    /**
     * Throws if read before onCreate assigns _binding.
     */
    private val binding: ToolsActivityCh999ToolsBinding
        get() = _binding!!
    /**
     * List order sets page order: position 0 is OverviewsFragment and position 1 is
     * FunctionsFragment.
     */
    private val fragments by lazy {
        listOf<Fragment>(
            OverviewsFragment(),
            FunctionsFragment()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ToolsActivityCh999ToolsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupPages()
    }

    private fun setupPages() {
        binding.viewPagerMain.adapter =
            object : FragmentStateAdapter(supportFragmentManager, lifecycle) {

                override fun createFragment(position: Int): Fragment =
                    fragments[position]

                override fun getItemCount(): Int =
                    fragments.size
            }

        // With only two pages, a limit of 2 keeps the other page attached while either one is
        // shown.
        binding.viewPagerMain.offscreenPageLimit = 2
        // Titles are looked up by pager position, so this list must match fragments in length and
        // order.
        val tabTitle = arrayListOf("概览", "功能")
        TabLayoutMediator(
            binding.tabLayout, binding.viewPagerMain
        ) { tab: TabLayout.Tab, position: Int ->
            tab.text = tabTitle[position]
        }.attach()

        binding.ivBack.setOnClickListener(::onBackClick)
    }

    private fun onBackClick(v: View) {
        finish()
    }
}
