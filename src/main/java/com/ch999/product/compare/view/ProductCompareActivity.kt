package com.ch999.product.compare.view

import com.ch999.product.compare.model.data.ProductCompareSourceData
import com.ch999.product.compare.view.widget.BaseProductCompareDialog
import com.ch999.product.compare.view.widget.ProductCompareDialog
import com.ch999.product.compare.viewmodel.ProductCompareViewModel
import router.RoutePath

/**
 * The compare screen (extra "id": the compared ppids, comma-separated): one page listing each
 * product's price and title, an "add product" cell and the parameter groups.
 */
@RoutePath(value = ["productCompare"])
class ProductCompareActivity : BaseProductCompareActivity<ProductCompareViewModel>({ ProductCompareViewModel() }) {

    override fun createProductCompareDialog(): BaseProductCompareDialog = ProductCompareDialog()

    /** The assistant is an outside service this build has not: its dialog says so. */
    override fun startAiCompare() {
        aiCompareDialog.show("AI 对比暂不可用")
    }

    override fun updateCompareData(list: List<ProductCompareSourceData>) {
        viewModel.add(this, list.map { it.ppid })
    }

    override fun setUp() {
        super.setUp()
        if (id.isEmpty()) return
        titleList.add("综合对比")
        fragments.add(ProductCompareFragment())
        setupViewPager()
        viewModel.load(this, id)
    }
}
