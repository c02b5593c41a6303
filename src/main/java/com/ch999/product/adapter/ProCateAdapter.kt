/*
 * A BaseQuickAdapter over CateBean items in which a tapped item becomes selectedId and is passed
 * to onSelect. defaultId starts as the selection given to the constructor, and isDefault compares
 * the current selection against it.
 */
package com.ch999.product.adapter

import androidx.core.content.ContextCompat
import com.ch999.product.R
import com.ch999.product.data.ProducListSearchEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The horizontal category bar of the search list; a tap selects the category and passes it on.
 */
class ProCateAdapter(
    private var selectedId: Int,
    private val onSelect: (ProducListSearchEntity.CateBean) -> Unit
) : BaseQuickAdapter<ProducListSearchEntity.CateBean, BaseViewHolder>(R.layout.item_catetag) {
    /**
     * Taken from the constructor's selection; setDefaultId moves it without a redraw.
     */
    private var defaultId = selectedId

    init {
        setOnItemClickListener { _, _, position ->
            val cate = data[position]
            // The selection changes before onSelect runs, so code in onSelect already sees the new
            // state, for example through isDefault.
            setSelectedId(cate.id)
            onSelect(cate)
        }
    }

    override fun convert(holder: BaseViewHolder, item: ProducListSearchEntity.CateBean) {
        val selected = item.id == selectedId
        holder.setText(R.id.recommendCate, item.name)
        holder.itemView.isSelected = selected
        holder.setTextColor(R.id.recommendCate, ContextCompat.getColor(context, if (selected) R.color.es_red1 else R.color.es_b))
    }

    fun setDefaultId(id: Int) {
        defaultId = id
    }

    fun setSelectedId(id: Int) {
        selectedId = id
        // Redraws every item, since both the old and the new selection change colour.
        notifyDataSetChanged()
    }

    /** True while the bar is at its default category. */
    fun isDefault(): Boolean = selectedId == defaultId
}
