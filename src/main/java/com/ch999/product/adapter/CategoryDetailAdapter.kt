/*
 * Shows screening filter values as selectable tags in a RecyclerView and keeps their selection in
 * a HashMap that the caller supplies. The map is keyed by value id. bindItem styles each tag by
 * checking whether its id is in that map. A click in handleItemClick updates the map in place,
 * calls the setDefaultCate and setFilterBean callbacks with screeningId, and restyles the tapped
 * view directly. setLayoutManager and setSelectedFilter should be called before binding, because
 * both layout and selection read the fields they set. In radio mode, mLastIndex lets a new choice
 * clear the previous one.
 */
package com.ch999.product.adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.ch999.lib.common.extension.dpToPx
import com.ch999.product.R
import com.ch999.product.common.RecyclerViewAdapterCommon
import com.ch999.product.common.RecyclerViewHolderCommon
import com.ch999.product.data.ProducListSearchEntity

/**
 * isNew picks between two sets of background drawables. showLevelDesc allows a second, smaller
 * line and raises the minimum tag height.
 */
class CategoryDetailAdapter(private val isNew: Boolean,
                            private val showLevelDesc: Boolean,
                            private val setDefaultCate: (String?) -> Unit,
                            private val setFilterBean: (String?, String?) -> Unit) : RecyclerViewAdapterCommon<ProducListSearchEntity.ScreeningBean.ValueBean>() {
    /**
     * Takes 20dp and one gap per pair of neighbouring tags off ScreenUtils.getScreenWidth(), then splits the rest
     * evenly. Four tags mean three gaps. The count must be non-zero here, or the integer division
     * throws.
     */
    private val itemWidth: Int
        get() = (ScreenUtils.getScreenWidth() - dpToPx(20) - (filterTagCount - 1) * SizeUtils.dp2px(8f)) / filterTagCount

    private var mItemClickListener: View.OnClickListener? = null
    var filterTagCount = 0 // 每行筛选字段个数
        set(value) {
            // The stored count is the assigned value, so assigning 2 stores 2.
            field = value
        }

    var isRadio = false // 单选变色

    private val dp12 by lazy { SizeUtils.dp2px(12f) }
    private val dp7 by lazy { SizeUtils.dp2px(7f) }
    private val dp4 by lazy { SizeUtils.dp2px(4f) }
    private var screeningId: String? = null
    /**
     * This holds the caller's own map, not a copy, so clicks change the caller's selection too.
     * When it is null, no tag shows as selected and clicks record nothing.
     */
    private var selectedFilterConditionList: HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>? = null

    private var layoutManager: RecyclerView.LayoutManager? = null

    /**
     * A value of -1 means no position is recorded. It is set while binding selected items and
     * after every click that is handled.
     */
    private var mLastIndex = -1

    fun setItemClickListener(listener: View.OnClickListener?) {
        mItemClickListener = listener
    }

    fun setLayoutManager(manager: RecyclerView.LayoutManager?) {
        layoutManager = manager
    }

    fun setSelectedFilter(screeningId: String?, selectedFilterConditionList: HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>?) {
        this.screeningId = screeningId
        this.selectedFilterConditionList = selectedFilterConditionList
    }

    override fun initLayout() {
        setLayoutId(R.layout.item_product_filter_grid)
    }

    override fun bindItem(holder: RecyclerViewHolderCommon, itemEntity: ProducListSearchEntity.ScreeningBean.ValueBean, position: Int) {
        val filter = holder.getView(R.id.category_detail_name) as TextView
        filter.gravity = Gravity.CENTER
        // In a linear row with four or fewer tags, each tag gets an equal width: for example,
        // 360px on a 3x screen gives (360-60-3*24)/4 = 57 for four tags. With more than four tags,
        // each one wraps its text. Any other layout manager fills the cell with 4dp margins.
        if (layoutManager is LinearLayoutManager) {
            (filter.layoutParams as RecyclerView.LayoutParams).marginStart = dpToPx(8)
            if (filterTagCount <= 4) filter.layoutParams.width = itemWidth
            else filter.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            filter.setPadding(dp12, 0, dp12, 0)
        } else {
            (filter.layoutParams as RecyclerView.LayoutParams).setMargins(dp4, dp4, dp4, dp4)
            filter.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            filter.setPadding(0, dp7, 0, dp7)
        }
        filter.minimumHeight = dpToPx(if (showLevelDesc) 32 else 24)

        val builder = SpanUtils.with(filter).append(itemEntity.name ?: "")
        // The description goes on a second line in 10dp text, and the vertical padding shrinks to
        // 2dp so that both lines fit.
        if (showLevelDesc && !itemEntity.levelDesc.isNullOrEmpty()) {
            filter.maxLines = 2
            val padding = dpToPx(2)
            filter.setPadding(filter.paddingLeft, padding, filter.paddingRight, dpToPx(2))
            builder.append("\n").append(itemEntity.levelDesc).setFontSize(10, true)
        } else {
            filter.maxLines = 1
        }
        // The span is only applied to the TextView when create() runs.
        builder.create()
        val context = holder.itemView.context
        // Selection comes from the map, not from the view, because recycled views keep their old
        // state.
        if (selectedFilterConditionList != null && selectedFilterConditionList!!.containsKey(itemEntity.id)) {
            filter.isSelected = true
            filter.setBackgroundResource(if (isNew) R.drawable.cornerbg_filter_item_selected else R.drawable.cornerbg_redtest)
            filter.setTextColor(ContextCompat.getColor(context, R.color.es_red1))
            if (position == 0) filter.isSelected = true
            // When several items are selected, this ends at the last selected position that was
            // bound.
            mLastIndex = position
        } else {
            filter.isSelected = false
            filter.setBackgroundResource(if (isNew) R.drawable.cornerbg_filter_item_unselected else R.drawable.cornerbg_gray2)
            filter.setTextColor(ContextCompat.getColor(context, R.color.font_dark))
        }
    }

    override fun bindClick(holder: RecyclerViewHolderCommon, itemEntity: ProducListSearchEntity.ScreeningBean.ValueBean, position: Int) {
        val filter = holder.getView(R.id.category_detail_name) as TextView
        filter.setOnClickListener { handleItemClick(filter, holder, itemEntity, position) }
    }

    private fun handleItemClick(filter: TextView, holder: RecyclerViewHolderCommon, itemEntity: ProducListSearchEntity.ScreeningBean.ValueBean, position: Int) {
        // In radio mode, tapping the selected tag does nothing, so the group cannot be emptied by
        // a tap.
        if (isRadio && filter.isSelected) return
        val context = holder.itemView.context
        if (!filter.isSelected) {
            setDefaultCate.invoke(screeningId)

            // 若是单选，取消上一个
            if (isRadio && mLastIndex >= 0 && mLastIndex < dataList.size) {
                selectedFilterConditionList?.remove(dataList[mLastIndex].id)
                // Rebinding the old position lets bindItem see that its id has left the map and
                // restyle it as unselected.
                notifyItemChanged(mLastIndex)
            }

            setFilterBean.invoke(screeningId, itemEntity.id)
            selectedFilterConditionList?.put(itemEntity.id, itemEntity)
            itemEntity.setPosationToList(position)
            filter.setBackgroundResource(if (isNew) R.drawable.cornerbg_filter_item_selected else R.drawable.cornerbg_redtest)
            filter.setTextColor(ContextCompat.getColor(context, R.color.es_red1))
            filter.isSelected = true
            // The external listener fires only when a tag is selected, never when it is
            // deselected.
            mItemClickListener?.onClick(filter)
        } else {
            selectedFilterConditionList?.remove(itemEntity.id)
            filter.setBackgroundResource(if (isNew) R.drawable.cornerbg_filter_item_unselected else R.drawable.cornerbg_gray2)
            filter.setTextColor(ContextCompat.getColor(context, R.color.font_dark))
            filter.isSelected = false
        }
        // This runs on deselection too, so in radio mode mLastIndex always points at the most
        // recent tap.
        mLastIndex = position
    }
}
