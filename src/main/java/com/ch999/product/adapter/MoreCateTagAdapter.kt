/*
 * Shows a flat list of MoreCateStyleBean rows, each inflated as one item_catetag TextView. A row's
 * type decides whether it is bold, how it is padded and whether it can be tapped. Its data, a
 * CateBean or a ChildrenBean, gives the id and name. selectedId turns the matching non-group row
 * red. firstParent tells which groups sit first, so they get no top gap. setSelectedId and the
 * listener setter do not redraw.
 */
package com.ch999.product.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ch999.product.R
import com.ch999.product.data.MoreCateStyleBean
import com.ch999.product.data.ProducListSearchEntity

/**
 * The category tree of drawer 2: group rows (type 4473925), their children (4473926) and plain
 * categories (4473924). A tap on a child or plain row selects it.
 */
class MoreCateTagAdapter(
    private val context: Context,
    private val dark: Boolean,
    private var bottomPadding: Int,
    data: List<MoreCateStyleBean>,
    private val firstParent: Map<Int, Boolean>
) : RecyclerView.Adapter<MoreCateTagAdapter.Holder>() {
    /**
     * A copy, so later changes to the caller's list do not reach the adapter; updateData replaces
     * the contents.
     */
    private val items = ArrayList(data)
    /**
     * -1 is also the id given to rows whose data is neither bean kind.
     */
    private var selectedId = -1
    private var listener: OnCateSelectedListener? = null

    fun interface OnCateSelectedListener {
        fun onCateSelected(id: Int, name: String)
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun setSelectedId(id: Int) {
        /**
         * Does not notify; the colours change only on the next bind.
         */
        selectedId = id
    }

    fun setOnCateSelectedListener(l: OnCateSelectedListener) {
        listener = l
    }

    fun updateData(data: List<MoreCateStyleBean>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun setBottomPadding(padding: Int) {
        bottomPadding = padding
        notifyDataSetChanged()
    }

    /**
     * The bean's type is used as the view type, though every type inflates the same layout.
     */
    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_catetag, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = items[position]
        val (id, name) = when (val d = bean.data) {
            is ProducListSearchEntity.CateBean -> d.id to (d.name ?: "")
            is ProducListSearchEntity.CateBean.ChildrenBean -> d.id to (d.name ?: "")
            else -> -1 to ""
        }
        val group = bean.type == 4473925
        holder.text.text = name
        holder.text.setTypeface(null, if (group) Typeface.BOLD else Typeface.NORMAL)
        // Group rows are never shown as selected, even when their id matches.
        val selected = !group && id == selectedId
        holder.text.setTextColor(ContextCompat.getColor(context, if (selected) R.color.es_red1 else R.color.font_dark))
        // Top padding is 24 raw pixels for groups not marked first; a missing key counts as not
        // first, so with firstParent {7: true} group 7 gets 0 and group 9 gets 24. Only the last
        // row, such as position 9 of 10, gets bottomPadding, and every other row is reset to 0
        // because holders are recycled.
        holder.text.setPadding(holder.text.paddingLeft, if (group && firstParent[id] != true) 24 else 0,
            holder.text.paddingRight, if (position == items.size - 1) bottomPadding else 0)
        // Group rows get a null listener so a recycled holder drops the click handler of an
        // earlier row.
        holder.text.setOnClickListener(if (group) null else { _ -> listener?.onCateSelected(id, name) })
    }

    override fun getItemCount(): Int = items.size
}
