/*
 * Shows the values of one ScreeningBean as a grid whose checked state comes from a map keyed by
 * value id. setSelectedMap stores the caller's map itself, so taps change that map in place and
 * onChanged tells the caller afterwards. With singleChoice on, checking a value clears the others
 * first.
 */
package com.ch999.product.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ch999.product.R
import com.ch999.product.data.ProducListSearchEntity.ScreeningBean

/**
 * The value grid of the quick-filter drop-down. A tap toggles the value in the given selection
 * map (with single choice, the value replaces the others) and calls onChanged.
 */
class TopFilterDialogListAdapter(
    private val screeningBean: ScreeningBean,
    private val onChanged: () -> Unit
) : RecyclerView.Adapter<TopFilterDialogListAdapter.Holder>() {
    private var singleChoice = false
    /**
     * Starts as the adapter's own empty map until setSelectedMap replaces it with the caller's.
     */
    private var selected: HashMap<String, ScreeningBean.ValueBean> = HashMap()
    private val dataList = ArrayList<ScreeningBean.ValueBean>()

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun setSingleChoice(single: Boolean) {
        singleChoice = single
    }

    fun setSelectedMap(id: String, map: HashMap<String, ScreeningBean.ValueBean>) {
        // Keeps the reference, not a copy.
        selected = map
    }

    fun setDataList(list: List<ScreeningBean.ValueBean>?) {
        dataList.clear()
        // A null list leaves the grid empty.
        list?.let { dataList.addAll(it) }
        notifyDataSetChanged()
    }

    fun getScreeningBean(): ScreeningBean = screeningBean

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_product_filter_grid, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val value = dataList[position]
        // Checked means the map holds the value's id.
        val checked = selected.containsKey(value.id)
        holder.text.text = value.name
        holder.text.isSelected = checked
        holder.text.setBackgroundResource(if (checked) R.drawable.cornerbg_filter_item_selected else R.drawable.cornerbg_filter_item_unselected)
        holder.text.setTextColor(ContextCompat.getColor(holder.text.context, if (checked) R.color.es_red1 else R.color.font_dark))
        holder.text.setOnClickListener {
            // Tapping a checked value unchecks it even in single choice: with {a} selected,
            // tapping b gives {b} and tapping b again gives {}.
            if (selected.containsKey(value.id)) {
                selected.remove(value.id)
            } else {
                if (singleChoice) selected.clear()
                selected[value.id] = value
            }
            // Redraws every cell, since in single choice the previously checked cell changes too.
            notifyDataSetChanged()
            onChanged()
        }
    }

    override fun getItemCount(): Int = dataList.size
}
