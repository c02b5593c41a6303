/*
 * Renders each IpQueryItemData as one tools_item_label_value row, writing the label and the value
 * into the row's two text views.
 */
package com.ch999.lib.tools.function.ip.view.adapter

import com.ch999.lib.tools.function.R
import com.ch999.lib.tools.function.ip.model.data.IpQueryItemData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** Label and value rows; a missing value shows "-". */
class IpQueryAdapter : BaseQuickAdapter<IpQueryItemData, BaseViewHolder>(R.layout.tools_item_label_value) {
    override fun convert(holder: BaseViewHolder, item: IpQueryItemData) {
        holder.setText(R.id.tvItemLabel, item.label)
        // Null and empty values both show "-", so no row has a blank value. For example, a row
        // with value "" renders "-".
        holder.setText(R.id.tvItemValue, if (item.value.isNullOrEmpty()) "-" else item.value)
    }
}
