/*
 * Binds each screening group of a product search filter drawer to a row with a category title, a
 * three-column grid of values from a nested CategoryDetailAdapter, and an expand/collapse toggle.
 * Two constructor callbacks are passed on to the nested adapter, and the third is queried for the
 * group's current selections, keyed by idStr. Expansion state lives in a SparseBooleanArray keyed
 * by adapter position. initLayout must create it before any bind, since every access uses !!, and
 * clearExpandedPositions resets it.
 */
package com.ch999.product.adapter

import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ch999.product.R
import com.ch999.product.common.RecyclerViewAdapterCommon
import com.ch999.product.common.RecyclerViewHolderCommon
import com.ch999.product.data.ProducListSearchEntity

class DrawerFilterAdapter(
    private val getSelectedFilterMap: (String?) -> HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>,
    private val setDefaultCate: (String?) -> Unit,
    private val setFilterBean: (String?, String?) -> Unit
) : RecyclerViewAdapterCommon<ProducListSearchEntity.ScreeningBean>() {

    // Positions whose filter values are shown in full
    var filterConditionShowAll: SparseBooleanArray? = null

    /**
     * Creates the expansion map that bindItem, the toggle listener and clearExpandedPositions all
     * dereference with !!, so this must run before any of them.
     */
    override fun initLayout() {
        setLayoutId(R.layout.item_product_filter_list)
        filterConditionShowAll = SparseBooleanArray()
    }

    override fun bindItem(
        holder: RecyclerViewHolderCommon,
        itemEntity: ProducListSearchEntity.ScreeningBean,
        position: Int
    ) {
        // A group with null or empty values is shrunk to zero height and marked GONE instead of
        // being dropped, so adapter positions stay aligned with the data list.
        val layoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        if (itemEntity.value == null || itemEntity.value.isEmpty()) {
            layoutParams.height = 0
            holder.itemView.layoutParams = layoutParams
            holder.itemView.visibility = View.GONE
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            holder.itemView.layoutParams = layoutParams
            holder.itemView.visibility = View.VISIBLE
            val detailList = holder.getView<RecyclerView>(R.id.category_detail)
            detailList.layoutManager = GridLayoutManager(holder.itemView.context, 3, RecyclerView.VERTICAL, false)
            // A new nested adapter is built on every bind, so its selections and show count are
            // reapplied each time from the callback and the expansion map.
            val detailAdapter = CategoryDetailAdapter(true, true, setDefaultCate, setFilterBean)
            detailAdapter.setSelectedFilter(itemEntity.idStr, getSelectedFilterMap(itemEntity.idStr))
            val total = itemEntity.value.size
            // Collapsed lists show 6 items when long, 3 when medium, all otherwise
            if (filterConditionShowAll!!.get(position)) {
                detailAdapter.setShowCount(total)
            } else {
                // Worked example: 20 values show 6, 10 values show 3, and 2 values show both.
                if (total > 15) {
                    detailAdapter.setShowCount(6)
                } else if (total > 3) {
                    detailAdapter.setShowCount(3)
                } else {
                    detailAdapter.setShowCount(total)
                }
            }
            // For the group named "价格" the nested adapter gets no data and the row's convert view
            // is hidden, though the adapter is still attached below.
            if (itemEntity.name != "价格") {
                detailAdapter.setDataList(itemEntity.value)
                holder.getConvertView().visibility = View.VISIBLE
            } else {
                holder.getConvertView().visibility = View.GONE
            }
            detailList.adapter = detailAdapter
            val category = holder.getView<TextView>(R.id.category)
            category.text = itemEntity.name
            val all = holder.getView<LinearLayout>(R.id.all)
            val tvFolder = holder.getView<TextView>(R.id.tv_folder)
            val allFlag = holder.getView<ImageView>(R.id.all_flag)
            // The toggle is made INVISIBLE, keeping its space, below 4 values. From 4 values up
            // the collapsed count is smaller than the total, so expanding always reveals more.
            if (itemEntity.value.size < 4) {
                all.visibility = View.INVISIBLE
            } else {
                all.visibility = View.VISIBLE
            }
            if (filterConditionShowAll!!.get(position)) {
                tvFolder.text = "收起"
                allFlag.isSelected = true
                allFlag.setImageResource(R.mipmap.icon_arrow_up_gray)
            } else {
                tvFolder.text = "全部"
                allFlag.isSelected = false
                allFlag.setImageResource(R.mipmap.icon_arrow_down_gray)
            }
            // The listener keeps the position from bind time. It flips the arrow's selected state,
            // updates the label and icon, records or deletes the position in the map, and
            // refreshes only the nested adapter, not this row.
            all.setOnClickListener { v: View? ->
                allFlag.isSelected = !allFlag.isSelected
                if (allFlag.isSelected) {
                    tvFolder.text = "收起"
                    detailAdapter.setShowCount(itemEntity.value.size)
                    allFlag.setImageResource(R.mipmap.icon_arrow_up_gray)
                    filterConditionShowAll!!.put(position, true)
                } else {
                    tvFolder.text = "全部"
                    if (total > 15) {
                        detailAdapter.setShowCount(6)
                    } else {
                        if (total > 3) {
                            detailAdapter.setShowCount(3)
                        } else {
                            detailAdapter.setShowCount(total)
                        }
                    }
                    filterConditionShowAll!!.delete(position)
                    allFlag.setImageResource(R.mipmap.icon_arrow_down_gray)
                }
                detailAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Forgets every expanded position. Rows already bound keep their current state until they are
     * bound again.
     */
    fun clearExpandedPositions() {
        filterConditionShowAll!!.clear()
    }
}
