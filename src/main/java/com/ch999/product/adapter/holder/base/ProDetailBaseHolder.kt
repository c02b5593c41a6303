package com.ch999.product.adapter.holder.base

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.ch999.product.data.ProDetailFloorBean

/** A floor of the product page over its view binding. */
abstract class ProDetailBaseHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root) {
    abstract fun bindData(item: ProDetailFloorBean)

    /** A partial update (RecyclerView payload); holders that take none ignore it. */
    open fun updatePayload(payload: Any) {}

    fun applyBgColor(item: ProDetailFloorBean) {
        itemView.setBackgroundColor(item.bgColor)
    }
}
