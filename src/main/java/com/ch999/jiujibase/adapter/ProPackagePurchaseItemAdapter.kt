/*
 * Shows the sub-products of a package in a list. Each row has an image, a name and a price, plus a
 * struck-through reference price when a reduction applies. Tapping a row opens either a simplified
 * detail view or the full product detail page. The check icon toggles selection. Both the callback
 * from the simplified view and the icon toggle change `isSelected` on the shared `GoodsBean` and
 * then call `onChanged`, so the owner can react to the new selection. Which tracking events are
 * sent depends on `config.from`.
 */
package com.ch999.jiujibase.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.SpanUtils
import com.ch999.jiujibase.R
import com.ch999.jiujibase.data.ProductNewPackageBean
import com.ch999.jiujibase.databinding.ItemPurchaseProductBinding
import com.ch999.jiujibase.util.AppConfigUtils
import com.ch999.jiujibase.util.RouterUtils
import com.ch999.lib.common.extension.dpToPx
import com.ch999.lib.statistics.StatisticsApi
import com.ch999.lib.view.recyclerview.adapter.PririlixViewBindingAdapter
import imageloader.ImageLoader

class ProPackagePurchaseItemAdapter(
    data: List<ProductNewPackageBean.GoodsBean>,
    private val config: ConfigBean,
    private val onChanged: () -> Unit
) : PririlixViewBindingAdapter<ItemPurchaseProductBinding, ProductNewPackageBean.GoodsBean>(data.toMutableList()) {

    /**
     * `from` picks which tracking events are sent. When `itemBackgroundRes` is 0, the row keeps
     * its layout background and gets the wider default margins.
     */
    data class ConfigBean(
        val from: Int,//0：套餐详情页，1:推荐套餐弹窗
        val groupId: Int,
        val groupIndex: Int,
        val mainPpid: String?,
        val isSelectSelfPick: Boolean,
        val itemBackgroundRes: Int,
        val viewSimpleDetail: (ppid: Int, groupId: Int, callback: () -> Unit) -> Unit
    )

    init {
        this.setOnItemClickListener { adapter, view, position ->
            getItemOrNull(position)?.run {
                if (AppConfigUtils.isSimpleDetailEnabled()){
                    // The callback only ever selects. If the item is already selected, nothing is
                    // redrawn and `onChanged` is not called, so returning from the simplified view
                    // never unchecks an item.
                    this@ProPackagePurchaseItemAdapter.config.viewSimpleDetail.invoke(ppid, config.groupId) {
                        if (!isSelected) {
                            isSelected = true
                            notifyItemChanged(position)
                            onChanged.invoke()
                        }
                    }
                }else{
                    // The full detail page leaves the selection unchanged.
                    RouterUtils.toProductDetail(context, ppid.toString(),false)
                }
                // Tracking runs after either detail path is started. A `from` value other than 0
                // or 1 sends no event.
                if (config.from == 0){
                    StatisticsApi.trackEvent(
                        "productPackageSubItemClick",
                        config.mainPpid,
                        "套餐子商品查看",
                        params = mapOf("ppid" to ppid,
                            "groupId" to config.groupId)
                    )
                }else if (config.from == 1){
                    StatisticsApi.trackEvent(
                        "productRecommendPackageClickGoods",
                        config.mainPpid,
                        "推荐套餐弹窗-套餐商品点击",
                        params = mapOf("ppid" to ppid,
                            "index" to config.groupIndex,
                            "id" to config.groupId,
                        )
                    )
                }
            }
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemPurchaseProductBinding {
        return ItemPurchaseProductBinding.inflate(inflater, parent, false)
    }

    private fun formatOriginalPrice(
        reducedPrice: String,
        originalPrice: String
    ): CharSequence {
        // The original price is returned only when there is a positive reduction. Otherwise the
        // result is empty, and `convert` then skips the struck-through part.
        return if (AppConfigUtils.parseDouble(reducedPrice) > 0) {
            AppConfigUtils.formatPrice(originalPrice)
        } else ""
    }

    private fun formatReducedPrice(
        reducedPrice: String,
        originalPrice: String
    ): CharSequence {
        return if (AppConfigUtils.parseDouble(reducedPrice) > 0) {
            // For example, original 100 and reduced 15 give 85.0, which is then passed to
            // `formatPrice`. A reduction of 0 or less shows the original price unchanged.
            val result = AppConfigUtils.parseDouble(originalPrice) - AppConfigUtils.parseDouble(reducedPrice)
            AppConfigUtils.formatPrice(result.toString())
        } else AppConfigUtils.formatPrice(originalPrice)
    }

    private fun updateCheckIcon(
        binding: ItemPurchaseProductBinding,
        bean: ProductNewPackageBean.GoodsBean
    ) {
        if (bean.isSelected) {
            binding.ivCheck.setImageResource(R.mipmap.icon_check_true_cart)
        } else {
            binding.ivCheck.setImageResource(R.mipmap.icon_check_false_cart)
        }
    }

    override fun convert(binding: ItemPurchaseProductBinding, item: ProductNewPackageBean.GoodsBean) {
        // The position is looked up from the item in `data`, not passed in. With duplicate equal
        // items, `indexOf` returns the first match.
        val position = data.indexOf(item)
        var horizontalSpacing = 10.dpToPx()
        var verticalSpacing = 4.dpToPx()

        // 处理item背景
        if (config.itemBackgroundRes != 0) {
            // When a custom background is set, the margins become tighter, at 4dp and 2dp instead
            // of 10dp and 4dp.
            horizontalSpacing = 4.dpToPx()
            verticalSpacing = 2.dpToPx()
            binding.clRoot.setBackgroundResource(config.itemBackgroundRes)
        }

        // 设置间距
        (binding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            topMargin = verticalSpacing
            bottomMargin = verticalSpacing

            // A single item gets the outer margin on both sides. Otherwise even positions form the
            // left column and odd positions the right, and `verticalSpacing` also serves as the
            // inner gap. With the defaults, position 0 gets start 10dp and end 4dp, and position 1
            // gets start 4dp and end 10dp.
            if (data.size == 1) {
                marginStart = horizontalSpacing
                marginEnd = horizontalSpacing
            } else {
                val isLeft = position % 2 == 0
                marginStart = if (isLeft) horizontalSpacing else verticalSpacing
                marginEnd = if (position % 2 == 1) horizontalSpacing else verticalSpacing
            }
        }

        // The check icon appears only for items other than the main product, and only when
        // self-pick is enabled. `INVISIBLE` rather than `GONE` keeps the icon's space, so rows
        // stay aligned.
        if (item.ppid.toString() != config.mainPpid && config.isSelectSelfPick) {
            binding.ivCheck.visibility = View.VISIBLE
            updateCheckIcon(binding, item)
            // The listener is set again on every bind, so a recycled view always acts on the item
            // it currently shows.
            binding.ivCheck.setOnClickListener {  toggleSelection(item, this, binding)}
        }else{
            binding.ivCheck.visibility = View.INVISIBLE
        }
        ImageLoader.loadImage(binding.ivProduct, item.picUrl, R.mipmap.default_log)
        binding.tvProName.text = item.name ?: ""
        val referencePrice = formatOriginalPrice(item.reducedPrice?:"", item.originalPrice.toString())
        val itemPrice = formatReducedPrice(item.reducedPrice?:"", item.originalPrice.toString())
        // The current price is bold. In `SpanUtils`, each setter styles the segment appended just
        // before it, so the reference price is small, grey and struck through. `create()` writes
        // the result into `tvPrice`.
        val priceSpan = SpanUtils.with(binding.tvPrice)
            .append("¥$itemPrice")
            .setBold()
        if (referencePrice.isNotEmpty()) {
            priceSpan
                .append(" ").setFontSize(12, true)
                .append("¥$referencePrice").setFontSize(12, true)
                .setForegroundColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.color_999))
                .setStrikethrough()
        }
        priceSpan.create()
    }

    companion object {
        private fun toggleSelection(
            item: ProductNewPackageBean.GoodsBean,
            adapter: ProPackagePurchaseItemAdapter,
            binding: ItemPurchaseProductBinding
        ) {
            // The icon is redrawn directly through the binding instead of with
            // `notifyItemChanged`. Only `from == 0` sends check or uncheck events, but `onChanged`
            // fires for every toggle.
            item.isSelected = !item.isSelected
            adapter.updateCheckIcon(binding, item)
            if (adapter.config.from == 0){
                if (item.isSelected){
                    StatisticsApi.trackEvent("productPackageSubItemCheck",
                        adapter.config.mainPpid,
                        "套餐子商品勾选",
                        params = mapOf("ppid" to item.ppid,
                            "groupId" to adapter.config.groupId)
                    )
                }else{
                    StatisticsApi.trackEvent("productPackageSubItemUnCheck",
                        adapter.config.mainPpid,
                        "套餐子商品取消勾选",
                        params = mapOf("ppid" to item.ppid,
                            "groupId" to adapter.config.groupId)
                    )
                }
            }
            adapter.onChanged.invoke()
        }
    }

}
