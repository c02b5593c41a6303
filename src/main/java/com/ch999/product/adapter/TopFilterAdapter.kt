package com.ch999.product.adapter

import androidx.core.content.ContextCompat
import com.ch999.product.R
import com.ch999.product.data.ProducListSearchEntity.ScreeningBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The quick-filter row: one cell per screening (at most maxCount), labelled with the names of its
 * selected values, or with its own name when none is selected. selectedValues gives an item's
 * selection; fromCache picks the open drop-down's working copy instead of the committed one.
 */
class TopFilterAdapter(
    private val selectedValues: (ScreeningBean, Boolean) -> HashMap<String, ScreeningBean.ValueBean>
) : BaseQuickAdapter<ScreeningBean, BaseViewHolder>(R.layout.item_pro_search_sort) {
    private var maxCount = Int.MAX_VALUE
    private var selectedPosition = -1
    private var cachedItem: ScreeningBean? = null

    override fun convert(holder: BaseViewHolder, item: ScreeningBean) {
        val values = selectedValues(item, item === cachedItem)
        val label = if (values.isEmpty()) item.name else values.values.joinToString(",") { it.name ?: "" }
        val open = holder.bindingAdapterPosition == selectedPosition
        holder.setText(R.id.tv_sort_name, label)
        holder.setTextColor(R.id.tv_sort_name, ContextCompat.getColor(context,
            if (values.isNotEmpty() || open) R.color.es_red1 else R.color.font_dark))
        holder.setImageResource(R.id.iv_sort_flag, if (open) R.mipmap.icon_arrow_up_gray else R.mipmap.icon_arrow_down_gray)
    }

    override fun getDefItemCount(): Int = minOf(data.size, maxCount)

    /**
     * Redraws one item (all with null). fromCache labels it from the drop-down's working copy;
     * otherwise the drop-down is closed and the committed selection is shown.
     */
    fun updateItem(item: ScreeningBean?, fromCache: Boolean, closed: Boolean) {
        cachedItem = if (fromCache) item else null
        if (closed) {
            selectedPosition = -1
        }
        val index = if (item == null) -1 else data.indexOf(item)
        if (index in 0 until itemCount) notifyItemChanged(index) else notifyDataSetChanged()
    }

    fun setMaxCount(count: Int) {
        maxCount = count
        notifyDataSetChanged()
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }
}
