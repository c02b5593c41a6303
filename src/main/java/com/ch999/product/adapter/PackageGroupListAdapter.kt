/*
 * Renders each product package as a list row with a bold name, an optional rounded savings tag and
 * a price summary line. It also shows the package's other goods, grouped by type into one
 * horizontal pager per group. `bindPriceSummary` derives the totals from the goods that are
 * selected, plus the product identified by `ppid`. It runs once on bind and again through each
 * pager's callback. The buy button reports the selected goods other than that product, together
 * with the group id and a one-based row position.
 */
package com.ch999.product.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.Utils
import com.ch999.jiujibase.adapter.PackageGoodsPageAdapter
import com.ch999.jiujibase.adapter.ProPackagePurchaseItemAdapter
import com.ch999.jiujibase.data.ProductPackageBean
import com.ch999.jiujibase.exposure.ExposureManager
import com.ch999.jiujibase.util.AppConfigUtils
import com.ch999.jiujibase.util.GoodsGroupUtil
import com.ch999.jiujibase.util.PriceTextUtil
import com.ch999.jiujibase.util.RoundTagSpan
import com.ch999.jiujibase.util.setOnSafeClickListener
import com.ch999.lib.common.extension.bindText
import com.ch999.lib.common.extension.getColorCompat
import com.ch999.lib.common.extension.toSafeDouble
import com.ch999.lib.view.recyclerview.adapter.PririlixViewBindingAdapter
import com.ch999.product.R
import com.ch999.product.databinding.ItemPurchasePackageBinding
import com.ch999.product.databinding.ItemPurchasePackageGroupBinding

class PackageGroupListAdapter(
    private val ppid: String?,
    private val viewPackageGood: (ppid: Int, packageId: Int, callback: () -> Unit) -> Unit,
    private val onBuyClick: (List<String>, String, Int) -> Unit
) : PririlixViewBindingAdapter<ItemPurchasePackageBinding, ProductPackageBean>() {

    private fun bindPriceSummary(
        binding: ItemPurchasePackageBinding,
        bean: ProductPackageBean
    ) {
        // Goods counted in the price: the selected ones plus the current product
        val selectedGoodsList = bean.goodsList?.filter {
            // `ppid` is compared as a string, so a null `ppid` matches no goods and only selected
            // goods are counted.
            it.isSelected || it.ppid.toString() == ppid
        } ?: emptyList()
        // Example: selected goods with reduced prices 30 and 20 and original prices 200 and 100
        // give total 50 and totalOriginalPrice 300.
        var total = 0.0
        selectedGoodsList.forEach { goods ->
            total += goods.reducedPrice.toSafeDouble()
        }
        var totalOriginalPrice = 0.0
        selectedGoodsList.forEach { goods ->
            totalOriginalPrice += goods.originalPrice.toSafeDouble()
        }
        SpanUtils.with(binding.tvPackageName)
            .append(bean.name ?: "")
            .setBold().apply {
                // A self-pick package with more than one counted good gets a computed savings tag,
                // which is empty when nothing is saved. Any other package falls back to its own
                // tag, or to none if that is null.
                val tag = if (bean.isSelectSelfPick && selectedGoodsList.size > 1) {
                    if (total > 0) "立省${AppConfigUtils.formatPrice(total.toString())}元" else ""
                } else bean.tag ?: ""
                // With an empty tag, no separator or span is appended, so the name stands alone.
                if (tag.isNotEmpty()) {
                    append(" ").append(tag).apply {
                        val startColor = ColorUtils.string2Int("#0FFF6404")
                        val endColor = ColorUtils.string2Int("#0ff21c1c")
                        val textColor = ColorUtils.getColor(R.color.es_red1)
                        val tagSpan = RoundTagSpan(
                            Utils.getApp(),
                            11f,
                            4f, 5.5f, 3f, -0x1, 0f, 4f
                        )
                        tagSpan.setGradient(startColor, endColor)
                        tagSpan.setTextColor(textColor)
                        this.setSpans(tagSpan)
                    }
                }
            }.create()

        SpanUtils.with(binding.tvPackagePrice)
            .append("共${selectedGoodsList.size}件，总价")
            .setForegroundColor(context.getColorCompat(R.color.font_dark))
            .append(PriceTextUtil.getPriceText((totalOriginalPrice - total).toString()))
            .setBold().setFontSize(18, true)
            .let {
                // The smaller "saved" suffix appears only when the reduced total is positive.
                if (total > 0) {
                    it.append(" 共省")
                        .setFontSize(12, true)
                        .setForegroundColor(context.getColorCompat(R.color.color_999))
                        .append(PriceTextUtil.getPriceText(total.toString()))
                        .setFontSize(12, true)
                } else {
                    it
                }
            }.create()
    }

    override fun onCreateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemPurchasePackageBinding {
        return ItemPurchasePackageBinding.inflate(inflater, parent, false)
    }

    override fun onBindItem(
        binding: ItemPurchasePackageBinding,
        item: ProductPackageBean
    ) {
        // The zero-based index is used for the pager configuration, and one is added to it for
        // exposure and buy reporting.
        val position = data.indexOf(item)
        bindPriceSummary(binding, item)
        // The current product is not listed among the package goods
        val groupGoodList = item.goodsList?.filter {
            it.ppid.toString() != ppid
        } ?: emptyList()
        val groupImgList = GoodsGroupUtil.groupByTypes(groupGoodList, item.types, true)
        // Bound views are reused, so the old group rows must be cleared or groups from earlier
        // items would pile up.
        binding.llGoodsGroup.removeAllViews()
        val inflater = LayoutInflater.from(context)
        groupImgList.forEach { (title, list) ->
            val groupItem = ItemPurchasePackageGroupBinding.inflate(inflater, binding.llGoodsGroup, true)
            groupItem.tvGroupTitle.bindText(title)
            val infoBean = ProPackagePurchaseItemAdapter.ConfigBean(
                1,
                item.groupId,
                position,
                ppid,
                item.isSelectSelfPick,
                0,
                viewPackageGood
            )
            val storeAdapter = PackageGoodsPageAdapter(
                infoBean,
                list
            ) {
                // Whenever the page adapter invokes this callback, the summary is recomputed from
                // the same item, so selection changes reach the totals.
                bindPriceSummary(binding, item)
            }

            groupItem.goodsPager.viewPager2.adapter = storeAdapter
            // The adapter is set on the ViewPager2 before `bindViewPager` is called on it.
            storeAdapter.bindViewPager(groupItem.goodsPager.viewPager2)
        }
        ExposureManager.registerExposure(
            binding.root,
            "商详推荐套餐弹窗购买按钮曝光",
            ppid,
            item.groupId.toString() + "," + (position + 1)

        )
        binding.tvBuy.setOnSafeClickListener {
            // Only goods that are selected and are not the current product are sent. A null goods
            // list becomes an empty list.
            val selectedGoodsPpid = item.goodsList?.filter {
                it.isSelected && it.ppid.toString() != ppid
            }?.map {
                it.ppid.toString()
            }
            onBuyClick(
                selectedGoodsPpid ?: emptyList(),
                item.groupId.toString(),
                position + 1
            )
        }
    }
}
