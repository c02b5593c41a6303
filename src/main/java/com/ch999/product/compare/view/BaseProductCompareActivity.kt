/*
 * Base screen for product comparison: subclasses supply the view model factory, the product picker
 * dialog, the AI comparison action and how confirmed picks update the data. onCreate builds the
 * view model, inflates the layout, then runs refreshView, which wires the buttons and LiveData
 * observers, and setUp, which closes the screen when no id was passed. Subclasses fill titleList
 * and fragments position by position, then call setupViewPager to bind pages to bold custom tabs.
 * A view model signal opens the picker, and a tab-added signal jumps to the last page.
 */
package com.ch999.product.compare.view

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.ch999.View.LoadingDialog
import com.ch999.jiujibase.util.AppConfigUtils
import com.ch999.jiujibase.view.PririlixBaseActivity
import com.ch999.lib.view.markdown.Markdown
import com.ch999.lib.view.markdown.createVideoHelper
import com.ch999.lib.view.markdown.video.MarkdownVideoHelper
import com.ch999.lib.view.markdown.video.MarkdownVideoHelperOwner
import com.ch999.product.compare.model.data.ProductCompareSourceData
import com.ch999.product.compare.view.adapter.ProductCompareViewPager2Adapter
import com.ch999.product.compare.view.widget.BaseProductCompareDialog
import com.ch999.product.compare.view.widget.CustomTabTextView
import com.ch999.product.compare.view.widget.ProductCompareDialog
import com.ch999.product.compare.view.widget.TabLayoutMediators
import com.ch999.product.compare.viewmodel.BaseProductCompareViewModel
import com.ch999.product.compare.viewmodel.GenericViewModelFactory
import com.ch999.product.databinding.ActivityProductCompareBinding
import com.ch999.product.detail.ai.view.dialog.AiCompareDialog
import com.google.android.material.tabs.TabLayout

import toast.ToastUtils

abstract class BaseProductCompareActivity<VM : BaseProductCompareViewModel>(private val viewModelFactory: () -> VM): PririlixBaseActivity(), MarkdownVideoHelperOwner {

    protected lateinit var viewModel: VM
    protected lateinit var binding: ActivityProductCompareBinding

    protected val titleList: MutableList<String> = ArrayList()
    protected val fragments: MutableList<Fragment> = ArrayList()

    /**
     * Created once on first show; confirming hands the chosen list to updateCompareData.
     */
    private val productCompareDialog by lazy {
        createProductCompareDialog().apply {
            setOnConfirmListener { updateCompareData(it) }
        }
    }

    protected val aiCompareDialog by lazy { AiCompareDialog({ this }, true) }

    abstract fun createProductCompareDialog(): BaseProductCompareDialog
    abstract fun startAiCompare()
    abstract fun updateCompareData(list: List<ProductCompareSourceData>)

    protected val loading: LoadingDialog by lazy { LoadingDialog(this) }
    /**
     * A missing "id" extra becomes an empty string, which setUp treats as nothing to compare.
     */
    protected val id: String by lazy { intent.getStringExtra("id") ?: "" }

    /**
     * The helper's callback closes this activity.
     */
    override val markdownVideoHelper: MarkdownVideoHelper =
        Markdown.createVideoHelper(this) {
            this@BaseProductCompareActivity.finish()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory is invoked here only to get the class used as the provider key; the kept
        // instance comes from GenericViewModelFactory or an existing one in the store.
        viewModel = ViewModelProvider(this, GenericViewModelFactory(viewModelFactory)).get(viewModelFactory.invoke().javaClass)
        binding = ActivityProductCompareBinding.inflate(layoutInflater)
        setbInterceptFastClick(false)
        setContentView(binding.root)
        // Must follow the viewModel and binding assignments, since refreshView and
        // observeViewModel use both.
        refreshView()
        setUp()
    }

    protected fun showProductCompareDialog(){
        productCompareDialog.show(supportFragmentManager, ProductCompareDialog::class.java.simpleName)
    }

    override fun refreshView() {
        binding.ivBack.setOnClickListener { finish() }
        binding.llAiCompare.setOnClickListener { startAiCompare() }
        binding.llAiCompare.setVisibility(if (AppConfigUtils.isAiCompareEnabled()) View.VISIBLE else View.GONE)
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.showDialogLiveData().observe(this) { t -> if (t) showProductCompareDialog() }
        // Selects the newest page, so titleList must already hold the added title when this fires.
        viewModel.tabAddedLiveData().observe(this) { binding.viewPager.setCurrentItem(titleList.size - 1) }
    }

    override fun setUp() {
        if (id.isEmpty()) {
            ToastUtils.show("未获取到对比的商品!")
            finish()
        }
    }

    protected fun setupViewPager() {
        binding.viewPager.setAdapter(ProductCompareViewPager2Adapter(this, fragments))
        // Swiping is off; pages change only through tab taps or the tab-added signal.
        binding.viewPager.setUserInputEnabled(false)
        // Keeps every page alive; ViewPager2 rejects a limit of zero, so fragments must not be
        // empty here.
        binding.viewPager.setOffscreenPageLimit(fragments.size)

        // titleList[position] needs at least as many titles as fragments, or tab creation throws.
        TabLayoutMediators(binding.tabLayout, binding.viewPager) { tab, position ->
            val textTabView = CustomTabTextView(this).apply {
                text = titleList[position]
                gravity = Gravity.CENTER
                typeface = Typeface.create(typeface, Typeface.BOLD)
            }
            tab.customView = textTabView
        }.attach()

        (binding.tabLayout.getTabAt(0)?.customView as? CustomTabTextView)?.setTabSelected(true)
        // The first tab is marked selected by hand above because this listener is added after the
        // initial selection, so it never sees it.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                (tab.customView as? CustomTabTextView)?.setTabSelected(true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                (tab.customView as? CustomTabTextView)?.setTabSelected(false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })
    }
}
