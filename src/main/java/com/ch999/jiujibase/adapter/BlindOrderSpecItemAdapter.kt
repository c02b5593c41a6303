/*
 * Binds each SKU spec value into a chip whose look comes from three item flags: selected, enable
 * and isBackOrder. The constructor turns the optional list into a mutable one for the base
 * adapter, with null staying null. useNewSkuFlow only changes how a non-selected, unavailable
 * value behaves.
 */
package com.ch999.jiujibase.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ch999.jiujibase.R
import com.ch999.jiujibase.data.BlindOrderSpecsBean
import com.ch999.jiujibase.databinding.ItemBlindOrderSpecBinding
import com.ch999.lib.common.extension.getResColor
import com.ch999.lib.view.recyclerview.adapter.PririlixViewBindingAdapter

class BlindOrderSpecItemAdapter(
    private val useNewSkuFlow: Boolean,
    list: List<BlindOrderSpecsBean.SkuBean.SkuItemBean>?,
) : PririlixViewBindingAdapter<ItemBlindOrderSpecBinding, BlindOrderSpecsBean.SkuBean.SkuItemBean>(
    list?.toMutableList(),
) {

    override fun onCreateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): ItemBlindOrderSpecBinding = ItemBlindOrderSpecBinding.inflate(inflater, parent, false)

    override fun onBindItem(
        binding: ItemBlindOrderSpecBinding,
        item: BlindOrderSpecsBean.SkuBean.SkuItemBean,
    ) {
        binding.tvValue.text = item.value
        // The badge images are only swapped while the badge is shown, using the selected pair or
        // the back-order pair.
        binding.groupBackOrder.visibility = if (item.isBackOrder) View.VISIBLE else View.GONE
        if (item.isBackOrder) {
            if (item.selected) {
                binding.ivRectLeft.setImageResource(R.drawable.bg_product_sku_tag_left_selected)
                binding.ivRectRight.setImageResource(R.mipmap.bg_product_sku_tag_right_selected)
            } else {
                binding.ivRectLeft.setImageResource(R.drawable.bg_product_sku_tag_left_backorder)
                binding.ivRectRight.setImageResource(R.mipmap.bg_product_sku_tag_right_backorder)
            }
        }
        // Bound views are reused, so the strikethrough bit is cleared first. Without this, a value
        // once struck through would keep the line after rebinding. AND with the inverted flag
        // removes only that bit and keeps the other paint flags.
        binding.tvValue.paintFlags = binding.tvValue.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()

        // Selection wins over availability: a selected item is always enabled with red text, even
        // when enable is false.
        if (item.selected) {
            binding.root.isSelected = true
            binding.root.isEnabled = true
            binding.tvValue.setTextColor(getResColor(context, R.color.es_red1))
            binding.tvValue.setBackgroundResource(R.drawable.product_spec_selected_cart)
        } else {
            binding.root.isSelected = false
            binding.tvValue.setBackgroundResource(R.drawable.product_spec_normal_cart)
            if (!item.enable) {
                // 新 SKU 流程下不可用规格仍可点击；旧流程禁用并（非缺货时）画删除线
                binding.root.isEnabled = useNewSkuFlow
                binding.tvValue.setTextColor(getResColor(context, R.color.color_999))
                if (!useNewSkuFlow && !item.isBackOrder) {
                    binding.tvValue.paintFlags = binding.tvValue.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }
            } else {
                // Available back-order values stay clickable but get the same grey text as
                // unavailable ones. Other available values use the dark font.
                binding.root.isEnabled = true
                binding.tvValue.setTextColor(
                    getResColor(context, if (item.isBackOrder) R.color.color_999 else R.color.font_dark),
                )
            }
        }
    }
}
