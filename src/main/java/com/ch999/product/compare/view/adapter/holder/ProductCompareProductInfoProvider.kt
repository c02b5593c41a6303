/*
 * Binds one cell of a product-comparison row, and the cell shows either an "add product"
 * placeholder or a product's name, price and buy views. The item supplies the cell's width and
 * height. It also supplies an isAdd flag, which picks the branch for both the visible content and
 * what a tap does. A tap on a placeholder runs the optional add callback. A tap on a product opens
 * the item's link, or the product detail page when there is no link.
 */
package com.ch999.product.compare.view.adapter.holder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.ch999.jiujibase.util.AppConfigUtils
import com.ch999.jiujibase.util.ProductJumpUtils
import com.ch999.lib.common.extension.openLink
import com.ch999.lib.common.extension.toFloatValue
import com.ch999.lib.view.recyclerview.provider.BaseBindItemProvider
import com.ch999.product.R
import com.ch999.product.compare.model.data.ProductCompareProductInfoData
import com.ch999.product.databinding.ItemProductCompareProductInfoBinding

class ProductCompareProductInfoProvider(private val addProductCallback: (() -> Unit)?) : BaseBindItemProvider<ItemProductCompareProductInfoBinding, ProductCompareProductInfoData>(3) {

    @SuppressLint("SetTextI18n")
    override fun bindItem(binding: ItemProductCompareProductInfoBinding, item: ProductCompareProductInfoData) {
        ((binding.root.layoutParams) as RecyclerView.LayoutParams).let {
            // Each cell is sized from the item's width and height. The cast requires the root's
            // layout params to be RecyclerView.LayoutParams, and it throws if they are anything
            // else.
            it.width = item.width
            it.height = item.height
        }
        // Holders are reused, so both branches set the visibility of the price, badge and buy
        // views and the title colour on every bind. Otherwise a placeholder could keep a product's
        // views.
        if (item.isAdd) {
            binding.tvPrice.visibility = View.GONE
            binding.rbFinalPrice.visibility = View.GONE
            binding.tvBuy.visibility = View.GONE
            binding.tvTitle.text = item.addTip
            binding.tvTitle.setTextColor(ColorUtils.getColor(R.color.color_999))
        } else {
            val dataInfo = item.info
            binding.tvTitle.setTextColor(ColorUtils.getColor(R.color.c_333333_day_night))
            binding.tvTitle.text = dataInfo?.name ?: ""
            SpanUtils.with(binding.tvPrice)
                .append("¥").setFontSize(13, true)
                .append(AppConfigUtils.formatPrice(dataInfo?.price ?: "")).setFontSize(18, true)
                .create()
            // A missing or null price becomes 0f. For example, price "3999" with original "4299"
            // shows the badge because 3999 < 4299. With no original price, 3999 < 0 is false, so
            // the badge is hidden.
            val price = dataInfo?.price?.let { it.toFloatValue() } ?: 0f
            val oriPrice = dataInfo?.originalPrice?.let { it.toFloatValue() } ?: 0f
            binding.tvPrice.visibility = View.VISIBLE
            binding.rbFinalPrice.visibility = if (price < oriPrice) View.VISIBLE else View.GONE
            binding.tvBuy.visibility = View.VISIBLE
        }

        // The listener is replaced on every bind, so it always uses the item that is currently
        // bound.
        binding.root.setOnClickListener {
            if (item.isAdd) {
                addProductCallback?.invoke()
            } else {
                // A null or empty link falls back to the product detail page. It passes the item's
                // ppid, or an empty string if there is no info, and empty strings for the other
                // arguments.
                if (item.link.isNullOrEmpty()) {
                    ProductJumpUtils.gotoProductDetail(
                        context,
                        item.info?.ppid ?: "",
                        "",
                        "",
                        "",
                        ""
                    )
                } else {
                    context.openLink(item.link)
                }
            }
        }
    }


    override val itemDataClass: Class<ProductCompareProductInfoData>
        get() = ProductCompareProductInfoData::class.java

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): ItemProductCompareProductInfoBinding {
        return ItemProductCompareProductInfoBinding.inflate(layoutInflater, parent, false)
    }
}
