/*
 * Binds accessory product rows in a list. Each row reuses one shared rounded white background and
 * shows or hides a status label with its parsed text colour and gradient. It also loads the
 * promotion tag and product images, sets the selling point, and opens the item's link on click.
 */
package com.ch999.home.adapter

import android.graphics.drawable.Drawable
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.blankj.utilcode.util.ColorUtils
import com.ch999.home.R
import com.ch999.home.databinding.ItemAccessoryBinding
import com.ch999.home.model.bean.CommonProductBean
import com.ch999.jiujibase.util.LinkOpener
import com.ch999.jiujibase.util.setOnSafeClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scorpio.mylib.utils.ImageLoader

class AccessoriesListAdapter :
    BaseQuickAdapter<CommonProductBean, BaseViewHolder>(R.layout.item_accessory) {

    /**
     * BackgroundDrawableFactory builds one drawable lazily per adapter, and every row this adapter
     * binds shares it.
     */
    private val productBgDrawable: Drawable by lazy(BackgroundDrawableFactory)

    override fun convert(holder: BaseViewHolder, item: CommonProductBean) {
        val binding = ItemAccessoryBinding.bind(holder.itemView)
        // Rows are recycled, so the background is assigned only when the row does not already hold
        // the shared drawable.
        if (binding.layoutAccessory.background != productBgDrawable) {
            binding.layoutAccessory.background = productBgDrawable
        }

        // 商品状态标签
        item.productStatus.also { status ->
            binding.tvAccessoryPrice.isGone = status.text.isNullOrEmpty()
            // The label is hidden when the status text is null or empty, so colours are parsed
            // only for rows that show text.
            if (binding.tvAccessoryPrice.isVisible) {
                binding.tvAccessoryPrice.text = status.text
                // A null or empty colour string skips string2Int and falls back to 0, so color =
                // "" gives a text colour of 0.
                binding.tvAccessoryPrice.setTextColor(
                    status.color.orEmpty().takeIf { it.isNotEmpty() }?.let { ColorUtils.string2Int(it) } ?: 0
                )
                // Start and end colours are passed in that order, and each falls back to 0 the
                // same way.
                binding.tvAccessoryPrice.setGradient(
                    intArrayOf(
                        status.startColor.orEmpty().takeIf { it.isNotEmpty() }?.let { ColorUtils.string2Int(it) } ?: 0,
                        status.endColor.orEmpty().takeIf { it.isNotEmpty() }?.let { ColorUtils.string2Int(it) } ?: 0
                    )
                )
            }
        }

        ImageLoader.displayImage(item.promotionTagImg, binding.ivPromotionTag)
        ImageLoader.displayImageWithPlaceholder(item.imagePath, binding.ivAccessoryImage, R.mipmap.default_log)
        binding.tvSellingPoint.text = item.sellingPoint

        holder.itemView.setOnSafeClickListener {
            LinkOpener.open(context, item.link)
        }
    }
}
