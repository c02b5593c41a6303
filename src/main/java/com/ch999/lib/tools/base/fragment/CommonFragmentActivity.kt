package com.ch999.lib.tools.base.fragment

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import com.ch999.lib.tools.base.BaseViewBindingActivity
import com.ch999.lib.tools.function.databinding.ToolsActivityCommonFragmentBinding

/**
 * A tools screen: the title bar over one fragment ([createFragment]); [showFragment] swaps in
 * another (kept in the back stack, so Back returns to the previous one).
 */
abstract class CommonFragmentActivity : BaseViewBindingActivity<ToolsActivityCommonFragmentBinding>() {

    abstract fun createFragment(): Fragment

    override fun inflateBinding(inflater: LayoutInflater) = ToolsActivityCommonFragmentBinding.inflate(inflater)

    override fun onViewReady() {
        super.onViewReady()
        if (supportFragmentManager.findFragmentById(binding.flFragmentContainer.id) == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.flFragmentContainer.id, createFragment())
                .commitNow()
        }
    }

    fun setActivityTitle(title: String) {
        activityTitle = title
    }

    fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(binding.flFragmentContainer.id, fragment)
            .addToBackStack(null)
            .commit()
    }

    /** The fragment shown now. */
    val currentFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(binding.flFragmentContainer.id)
}
