/*
 * Binds a comparison parameter group: its title plus a nested list of child rows. Every group's
 * nested list gets the scroll helper that was given to this provider. For groups where
 * comprehensive is true, the arrow is shown and tapping the title or arrow reports the group id to
 * the optional callback. Other groups show the fixed view and have no tap action.
 */
package com.ch999.product.compare.view.adapter.holder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ch999.lib.view.recyclerview.provider.BaseBindItemProvider
import com.ch999.product.compare.helper.ProductCompareScrollHelper
import com.ch999.product.compare.model.data.ProductCompareProductParamGroupData
import com.ch999.product.databinding.ItemProductCompareParamGroupBinding

class ProductCompareProductParamGroupProvider(
    private val scrollHelper: ProductCompareScrollHelper?,
    private val groupCheckCallback: ((String) -> Unit)?
) : BaseBindItemProvider<ItemProductCompareParamGroupBinding, ProductCompareProductParamGroupData>(
    4
) {

    @SuppressLint("SetTextI18n")
    override fun bindItem(
        binding: ItemProductCompareParamGroupBinding,
        item: ProductCompareProductParamGroupData
    ) {
        binding.tvTitle.text = item.group?.title ?: ""
        binding.ivArrow.visibility = if (item.comprehensive) View.VISIBLE else View.GONE
        binding.viewFixed.visibility = if (item.comprehensive) View.GONE else View.VISIBLE
        // The scroll helper is set on the nested list before its children are supplied.
        binding.recyclerView.apply {
            setData(scrollHelper)
            setList(item.children)
        }
        if (item.comprehensive) {
            binding.tvTitle.setOnClickListener {
                groupCheckCallback?.invoke(item.group?.groupId ?: "")
            }
            // The arrow forwards to the title's click, so both taps go through one listener and
            // report the same group id.
            binding.ivArrow.setOnClickListener {
                binding.tvTitle.performClick()
            }
        } else {
            // A reused holder may still have a listener from an earlier comprehensive group.
            // Passing null removes the listener but does not reset clickability, so clickable is
            // cleared separately. The arrow keeps its listener but is hidden in this case.
            binding.tvTitle.setOnClickListener(null)
            binding.tvTitle.isClickable = false
        }
    }


    override val itemDataClass: Class<ProductCompareProductParamGroupData>
        get() = ProductCompareProductParamGroupData::class.java

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): ItemProductCompareParamGroupBinding {
        return ItemProductCompareParamGroupBinding.inflate(layoutInflater, parent, false)
    }

}
