/*
 * Shows package group tabs, each a button with the group name and an optional badge with the
 * selected count. A tap is passed to onTabClick, and the adapter never changes isSelected itself.
 * The caller must update the items and refresh the adapter for the highlight to move.
 * scrollToSelected then brings the first selected tab into view.
 */
package com.ch999.jiujibase.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ch999.jiujibase.R
import com.ch999.jiujibase.data.ProductPackageBean
import com.ch999.jiujibase.databinding.RadiobuttonProductSpecBinding
import com.ch999.lib.common.extension.dpToPx
import com.ch999.lib.common.extension.getResColor
import com.ch999.lib.view.recyclerview.adapter.PririlixViewBindingAdapter

class PackageGroupTabAdapter(var onTabClick: (ProductPackageBean.TypeBean) -> Unit):PririlixViewBindingAdapter<RadiobuttonProductSpecBinding, ProductPackageBean.TypeBean>() {


    override fun onCreateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RadiobuttonProductSpecBinding {
        // Min width and badge colour and images are fixed once per created view, so binding only
        // toggles visibility and text.
        return RadiobuttonProductSpecBinding.inflate(inflater, parent,false).apply {
            packageBt.minimumWidth = dpToPx(63)
            packageBt.minWidth = dpToPx(63)
            saveingTag.setTextColor(getResColor(parent.context, R.color.es_w))
            saveingTagLeft.setImageResource(R.drawable.bg_product_sku_tag_left_selected)
            saveingTagRight.setImageResource(R.mipmap.bg_product_sku_tag_right_selected)
        }
    }

    override fun onBindItem(
        binding: RadiobuttonProductSpecBinding,
        item: ProductPackageBean.TypeBean
    ) {
        (binding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.run{
            // Only the item at position 0 gets a 10dp leading margin. The others are set to 0 so a
            // reused view doesn't keep it.
            this.leftMargin = if(getItemPosition(item) == 0)dpToPx(10) else 0
        }
        // A null groupName shows as empty text.
        binding.packageBt.text = item.groupName ?: ""
        updateSelectionStyle(binding, item)
        // For example, count 3 shows the badge reading 已选3件. Zero or negative hides the text and
        // both tag images.
        if (item.count > 0){
            binding.saveingTag.visibility = View.VISIBLE
            binding.saveingTagLeft.visibility = View.VISIBLE
            binding.saveingTagRight.visibility = View.VISIBLE
            binding.saveingTag.text = "已选${item.count}件"
        } else {
            binding.saveingTag.visibility = View.GONE
            binding.saveingTagLeft.visibility = View.GONE
            binding.saveingTagRight.visibility = View.GONE
        }
        // The listener is reassigned on every bind, so a reused view reports the item it now
        // shows.
        binding.packageBt.setOnClickListener {
            onTabClick(item)
        }
    }

    fun scrollToSelected(recyclerView: RecyclerView) {
        // If several items are selected only the first counts, and with none selected nothing
        // happens.
        val selectedIndex = data.indexOfFirst { it.isSelected }
        if (selectedIndex < 0) return

        // Only fully visible positions count, so a partly clipped tab also scrolls. If no tab is
        // fully visible both calls give -1, the range is -1..-1, and any selected index scrolls.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisible = layoutManager.findLastCompletelyVisibleItemPosition()
        if (selectedIndex !in firstVisible..lastVisible) {
            recyclerView.scrollToPosition(selectedIndex)
        }
    }

    private fun updateSelectionStyle(binding: RadiobuttonProductSpecBinding,bean: ProductPackageBean.TypeBean) {
        if(bean.isSelected) {
            binding.packageBt.setBackgroundResource(R.drawable.product_spec_selected)
            binding.packageBt.setTextColor(getResColor(context, R.color.es_red1))
        } else {
            binding.packageBt.setBackgroundResource(R.drawable.bg_white_corner16)
            binding.packageBt.setTextColor(getResColor(context, R.color.dark))
        }
    }

}
