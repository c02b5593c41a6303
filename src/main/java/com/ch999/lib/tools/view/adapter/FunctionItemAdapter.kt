/*
 * Binds each FunctionItem to a row showing its title and icon, and marks groups visually: the last
 * row of a group has no divider and the first gets a 10dp top margin. A click listener is attached
 * to each holder in bindHolder, and onItemClick resolves it from the holder's current position.
 */
package com.ch999.lib.tools.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.ch999.lib.common.extension.dp
import com.ch999.lib.tools.databinding.ToolsItemFunctionBinding
import com.ch999.lib.view.recyclerview.adapter.PririlixViewBindingAdapter
import com.ch999.lib.view.recyclerview.viewholder.PririlixViewBindingViewHolder
import com.scorpio.mylib.Routers.Router
import model.FunctionItem

class FunctionItemAdapter :
    PririlixViewBindingAdapter<ToolsItemFunctionBinding, FunctionItem>() {

    override fun bindItem(binding: ToolsItemFunctionBinding, data: FunctionItem) {
        binding.tvTitle.text = data.title
        binding.ivIcon.setImageResource(data.iconRes)
        // Visibility is set on every bind so that recycled rows don't keep an earlier state.
        binding.viewDivider.visibility = if (!data.isGroupEnd) View.VISIBLE else View.GONE

        // The margin is reset to 0 for rows that don't start a group, so a recycled row drops an
        // earlier 10dp gap.
        binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = if (data.isGroupStart) 10.dp else 0
        }
    }

    override fun bindHolder(
        viewHolder: PririlixViewBindingViewHolder<ToolsItemFunctionBinding>,
        data: FunctionItem
    ) {
        super.bindHolder(viewHolder, data)

        viewHolder.itemView.setOnClickListener { view -> onItemClick(viewHolder, view) }
    }

    // Uses the item's own listener if set, otherwise opens its route
    private fun onItemClick(
        viewHolder: PririlixViewBindingViewHolder<*>,
        view: View
    ) {
        // Reads the item at the holder's position at click time, not the data captured when the
        // row was bound.
        val item = getItem(viewHolder.adapterPosition)
        val listener = item.clickListener
        if (listener != null) {
            listener.onClick(view)
        } else {
            Router.open(view.context, item.routeUrl)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ToolsItemFunctionBinding = ToolsItemFunctionBinding.inflate(inflater, parent, false)
}
