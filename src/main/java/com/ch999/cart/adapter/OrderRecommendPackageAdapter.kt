/*
 * Renders each recommended package group of an order as a list row with a header (first row only),
 * a price summary, optional type tabs and a paged view of goods. convert runs updateSummary, then
 * updateTypeTabs, then filterGoods and updatePackageView. A tab click changes the isSelected flags
 * on the group's shared types list and rebuilds the pager from the refiltered goods. Changes
 * inside the pager call back to refresh the summary and tab counts. The buy button checks the
 * self-pick selection before handing the group to Callback.onBuyClick.
 */
package com.ch999.cart.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.ch999.cart.R
import com.ch999.cart.databinding.ItemOrderRecommendPackageBinding
import com.ch999.cart.model.OrderRecommendGroupInfo
import com.ch999.commonUI.ToastUtil
import com.ch999.jiujibase.adapter.PackageGoodsPageAdapter
import com.ch999.jiujibase.adapter.PackageGroupTabAdapter
import com.ch999.jiujibase.adapter.ProPackagePurchaseItemAdapter
import com.ch999.jiujibase.data.ProductNewPackageBean
import com.ch999.jiujibase.data.ProductPackageBean
import com.ch999.jiujibase.util.ProductPackageUtils
import com.ch999.jiujibase.util.AppConfigUtils.formatPrice
import com.ch999.lib.common.extension.dp
import com.ch999.lib.common.extension.getResColor
import com.ch999.lib.common.extension.setTextOrGone
import com.ch999.lib.common.extension.toSafeDouble
import com.ch999.lib.view.recyclerview.adapter.PririlixViewBindingAdapter
import imageloader.ImageLoader
import kotlin.math.max

/**
 * info supplies both the row data (groupInfoList) and the header fields that only the first row
 * shows.
 */
class OrderRecommendPackageAdapter(
    private val info: OrderRecommendGroupInfo,
    private val callBack: Callback
) : PririlixViewBindingAdapter<ItemOrderRecommendPackageBinding, OrderRecommendGroupInfo.GroupInfo>(
    info.groupInfoList
) {
    init {
        addChildClickViewIds(R.id.btnBuy)
        setOnItemChildClickListener { _, _, position ->
            val item = data[position]
            // A self-pick group needs at least one goods marked isSelected, or a toast asks the
            // user to choose goods and the buy click stops here.
            if (item.selectSelfPick) {
                val selected = item.goodsList?.filter { it.isSelected } ?: emptyList()
                if (selected.isEmpty()) {
                    ToastUtil.show(context, "请选择购买商品")
                    return@setOnItemChildClickListener
                }
            }

            callBack.onBuyClick(item)
        }
    }

    override fun convert(
        binding: ItemOrderRecommendPackageBinding,
        item: OrderRecommendGroupInfo.GroupInfo
    ) {
        // The header is shown only when indexOf finds the item at position 0, and its image, title
        // and tip come from info rather than from the group.
        val isFirst = data.indexOf(item) == 0
        binding.groupTitle.isVisible = isFirst
        if (isFirst) {
            ImageLoader.load(binding.recommendBgImg, info.recommendBgImg)
            binding.recommendTitle.text = info.recommendTitle
            binding.recommendTip.text = info.recommendTip
        }
        binding.groupName.text = item.name
        updateSummary(binding, item)
        val allGoods = item.goodsList ?: emptyList()
        // Tabs are set up before filtering, so filterGoods sees whichever type is currently marked
        // selected.
        updateTypeTabs(binding, item.types, allGoods, item)
        val list = filterGoods(allGoods, item.types)
        updatePackageView(binding, list, item, item.types, allGoods)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemOrderRecommendPackageBinding {
        return ItemOrderRecommendPackageBinding.inflate(
            inflater,
            parent,
            false
        )
    }

    interface Callback {
        fun onBuyClick(
            item: OrderRecommendGroupInfo.GroupInfo
        )
        fun viewPackageGood(
            ppid: Int,
            packageId: Int,
            callback: () -> Unit
        )
    }


    /**
     * A recycled row reuses the PackageGoodsPageAdapter already on its ViewPager2 and only updates
     * its data; otherwise a new adapter is created and attached.
     */
    private fun updatePackageView(
        binding: ItemOrderRecommendPackageBinding,
        list: List<ProductNewPackageBean.GoodsBean>,
        item: OrderRecommendGroupInfo.GroupInfo,
        types: List<ProductPackageBean.TypeBean>?,
        allGoods: List<ProductNewPackageBean.GoodsBean>
    ) {
        val viewPager2 = binding.packagePager.viewPager2
        // Passed to the pager adapter so changes to the goods refresh the summary, and the tab
        // counts with notify set to true.
        val updateSummaryAndTabs = {
            updateSummary(binding, item)
            updateTypeCounts(binding.rvTypeTabs, types, allGoods, true)
        }
        val configBean = ProPackagePurchaseItemAdapter.ConfigBean(
            0,
            item.groupId,
            0,
            null,
            item.selectSelfPick,
            R.drawable.corner_bg_white8,
            callBack::viewPackageGood
        )


        val packageAdapter =
            (viewPager2.adapter as? PackageGoodsPageAdapter)?.also {
                it.updateData(
                    list, configBean, updateSummaryAndTabs
                )
            }
                ?: PackageGoodsPageAdapter(configBean, list, updateSummaryAndTabs)
                    .also { viewPager2.adapter = it }
        packageAdapter.bindViewPager(viewPager2)
        // The limit never drops below 1, even for an empty list; with 3 pages it is 3, so every
        // page stays attached.
        viewPager2.offscreenPageLimit = max(1, packageAdapter.itemCount)
        // The bottom padding is 10dp when there are two or more pages and 2dp for a single page or
        // none.
        val paddingBottom = (if (packageAdapter.itemCount > 1) 10 else 2).dp
        viewPager2.setPadding(
            viewPager2.paddingLeft,
            viewPager2.paddingTop,
            viewPager2.paddingRight,
            paddingBottom
        )
    }

    private fun filterGoods(
        list: List<ProductNewPackageBean.GoodsBean>,
        types: List<ProductPackageBean.TypeBean>?
    ): List<ProductNewPackageBean.GoodsBean> {
        // If types is null or no tab is selected, every goods is returned. Otherwise only goods
        // whose groupName matches the selected tab are kept.
        val selectType = types?.find { it.isSelected } ?: return list
        return list.filter { it.groupName == selectType.groupName }
    }

    private fun updateTypeTabs(
        binding: ItemOrderRecommendPackageBinding,
        types: List<ProductPackageBean.TypeBean>?,
        allGoods: List<ProductNewPackageBean.GoodsBean>,
        item: OrderRecommendGroupInfo.GroupInfo
    ) {
        // Without types the tab strip is hidden, and filterGoods then passes all goods through.
        if (types.isNullOrEmpty()) {
            binding.rvTypeTabs.isGone = true
            return
        }
        binding.rvTypeTabs.isVisible = true
        // Tapping the selected tab clears every selection, which shows all goods again. Tapping
        // another tab leaves only that tab selected.
        val onTabClick: (ProductPackageBean.TypeBean) -> Unit = { bean ->
            val oldSelected = bean.isSelected
            types.forEach { it.isSelected = false }
            bean.isSelected = !oldSelected
            (binding.rvTypeTabs.adapter as? PackageGroupTabAdapter)?.let { adapter ->
                adapter.notifyDataSetChanged()
                adapter.scrollToSelected(binding.rvTypeTabs)
            }
            val list = filterGoods(allGoods, types)
            updatePackageView(binding, list, item, types, allGoods)
        }
        // Counts are written with notify false because setList below refreshes the tab adapter
        // anyway.
        updateTypeCounts(binding.rvTypeTabs, types, allGoods, false)
        // onTabClick is reassigned on reuse because the closure captures this row's binding, item
        // and goods.
        val adapter = (binding.rvTypeTabs.adapter as? PackageGroupTabAdapter)?.also {
            it.onTabClick = onTabClick
        }
            ?: PackageGroupTabAdapter(onTabClick).also {
                binding.rvTypeTabs.adapter = it
            }
        adapter.setList(types.toMutableList())
    }

    private fun updateSummary(
        binding: ItemOrderRecommendPackageBinding,
        item: OrderRecommendGroupInfo.GroupInfo,
    ) {
        var tagStr: String?
        var price: String
        var reducePrice: CharSequence? = null
        var goodsSize: Int
        val reducePricePrefix = "立省"
        val reducePriceSuffix = "元"
        // In self-pick mode the count, price and saving come only from the selected goods, and the
        // tag shows nothing but the saving.
        if (item.selectSelfPick) {
            val curItems = item.goodsList?.filter { it.isSelected } ?: emptyList()
            goodsSize = curItems.size
            // Self-picked packages only show the saving as tag
            tagStr = ""

            // When nothing is selected, the group's own tag is shown and the summary line is
            // hidden.
            if (goodsSize <= 0) {
                binding.tagView.setTextOrGone(item.tag)
                binding.summary.isGone = true
                return
            }

            // For example, selected prices 10.5 and 20 give a total of 30.5. Reduced prices "3"
            // and "2" give a saving of 5, so the tag becomes 立省, the formatted 5, then 元.
            val sumPrice = curItems.sumOf { it.price }
            price = formatPrice(sumPrice.toString())
            val reducePriceSum = curItems.sumOf {
                it.reducedPrice.toSafeDouble()
            }

            if (reducePriceSum > 0.0) {
                reducePrice = formatPrice(reducePriceSum.toString())
                tagStr = "$reducePricePrefix${formatPrice(reducePriceSum.toString())}$reducePriceSuffix"
            }
            binding.summary.isVisible = true
        } else {
            // A fixed package takes its count, tag, price and saving directly from the group
            // fields.
            goodsSize = item.goodsList?.size ?: 0
            tagStr = item.tag
            price = item.price ?: ""
            reducePrice = item.reducedPrice
            binding.summary.isVisible = true
        }

        binding.tagView.setTextOrGone(tagStr)
        // SpanUtils styles the span appended just before them, so only the ¥price part is red and
        // bold.
        val spannerUtils =
            SpanUtils.with(binding.summary)
                .append("共")
                .append(goodsSize.toString())
                .append("件，总价")
                .append("\u00A5${price}")
                .setForegroundColor(context.getResColor(R.color.es_red1))
                .setBold()
        // The saving clause is added only when reducePrice is non-null and non-empty.
        if (reducePrice != null && reducePrice!!.isNotEmpty()) {
            spannerUtils.append("，已省")
                .append(reducePrice)
                .append("元")
        }

        // create() writes the built text into binding.summary, the TextView passed to
        // SpanUtils.with.
        spannerUtils.create()
    }

    private fun updateTypeCounts(
        rvTypeTabs: RecyclerView?,
        types: List<ProductPackageBean.TypeBean>?,
        allGoods: List<ProductNewPackageBean.GoodsBean>,
        notify: Boolean,
    ) {
        // Nothing is counted when there is no tab RecyclerView or no types.
        if (rvTypeTabs == null || types.isNullOrEmpty()) return
        // Number of goods belonging to each type tab
        types.forEach { t ->
            t.count = ProductPackageUtils.countGroupGoods(allGoods, t.groupName, null)
        }
        // Callers pass true from the pager callback, where the tab list is not reset and needs an
        // explicit refresh.
        if (notify) {
            rvTypeTabs.adapter?.notifyDataSetChanged()
        }
    }
}
