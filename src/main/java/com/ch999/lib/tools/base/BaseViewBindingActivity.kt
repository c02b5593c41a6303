/*
 * Drives a subclass screen from its ViewBinding. onCreate inflates the binding, sets it as
 * content, copies the activity title into tvTitle and sets up ImmersionBar when the fake status
 * bar view exists. It then calls setupViews and onViewReady in that order. setTitle keeps
 * activityTitle and tvTitle in step.
 */
package com.ch999.lib.tools.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.viewbinding.ViewBinding
import com.ch999.lib.tools.function.R
import com.gyf.immersionbar.ImmersionBar

/**
 * ViewBinding Base Activity
 *
 * @property binding [ViewBinding]
 * @property activityTitle [CharSequence?] 标题字符
 * @property fakeStatusBar [Int] 假状态栏id
 */
abstract class BaseViewBindingActivity<VB : ViewBinding> : BaseUtilActivity() {

    /**
     * Set in onCreate, so reading it before super.onCreate throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var binding: VB

    open var activityTitle: CharSequence? = null
        set(value) {
            field = value
            // A null title, or a layout without tvTitle, leaves the displayed text unchanged.
            value?.let {
                findViewById<TextView>(R.id.tvTitle)?.apply {
                    text = it
                }
            }
        }
    /**
     * Subclasses may point this at another view. If that view is not found, ImmersionBar is
     * skipped.
     */
    open protected val fakeStatusBar: Int = R.id.fakeStatusBar

    /**
     * Inflate Binding
     *
     * @param inflater [LayoutInflater]
     * @return [VB]
     */
    abstract fun inflateBinding(inflater: LayoutInflater): VB
    fun isDarkMode(): Boolean {
        // Masking keeps only the night bits of uiMode, so other UI mode flags don't affect the
        // comparison.
        val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }


    /**
     * OnCreate()
     *
     * @param savedInstanceState [Bundle?]
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding(layoutInflater)
        // Must come before the findViewById calls below, since those views exist only once content
        // is set.
        setContentView(binding.root)
        title?.let {
            activityTitle = it
        }

        findViewById<View>(fakeStatusBar)?.let {
            ImmersionBar.with(this)
                .statusBarView(it.id)
                .statusBarColor(com.ch999.oa.base.resource.R.color.color_transparent)
                .statusBarDarkFont(!isDarkMode())
                .init()
        }
        setupViews()
        // Runs after setupViews, so subclasses find the back button and title background already
        // configured.
        onViewReady()
    }




    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        activityTitle = title
    }

    /**
     * On View Ready
     *
     */
    open protected fun onViewReady() {
        // To Child
    }


    /**
     * Setup Views
     *
     */
    @CallSuper
    open protected fun setupViews() {
        findViewById<View>(R.id.ivBack)?.setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.viewTitleBg)?.apply {
            // In dark mode the title background is dimmed to 0.1 alpha. Otherwise it stays fully
            // opaque.
            alpha = if (isDarkMode()) 0.1f else 1.0f
        }
    }


}
