/*
 * Builds two dialogs on the configurable dialog classes: a tip dialog that passes a fixed title to
 * DialogHelper.showDialog, and a bottom sheet of choices. For the sheet, the items are copied into
 * a list and numbered through ItemPositionAware. The list is wrapped in a SearchableBottomSheet
 * and given a row adapter and a click listener, then the sheet is shown. It is returned so the
 * caller can keep it or dismiss it.
 */
package com.ch999.lib.view.dialog

import android.app.Activity
import android.app.Dialog
import android.view.ViewGroup
import android.widget.TextView
import com.ch999.lib.view.dialog.bottomsheet.BaseRecyclerViewParams
import com.ch999.lib.view.dialog.bottomsheet.BottomSheetItemData
import com.ch999.lib.view.dialog.bottomsheet.ItemPositionAware
import com.ch999.lib.view.dialog.bottomsheet.SearchableBottomSheet
import com.ch999.lib.view.dialog.common.R
import com.ch999.lib.view.recyclerview.listener.PririlixOnItemWithDataClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** A tip dialog and a bottom sheet of choices. */
object DialogUtils {
    @JvmStatic
    fun showTipDialog(activity: Activity, msg: String?): Dialog? = DialogHelper.showDialog(activity, "提示", msg)

    /** A bottom sheet listing the items; a tap runs the item's onItemClick and closes the sheet. */
    @JvmStatic
    fun showBottomSheet(activity: Activity, vararg items: BottomSheetItemData): SearchableBottomSheet<BottomSheetItemData> {
        val list = items.toList()
        // Positions are set on the same list the sheet receives, so each item's position matches
        // its place among the arguments.
        ItemPositionAware.updatePositions(list)
        val sheet = SearchableBottomSheet(list)
        sheet.isBottomSheet = true
        sheet.recyclerViewParams = object : BaseRecyclerViewParams<BottomSheetItemData>() {
            override fun createAdapter(): BaseQuickAdapter<BottomSheetItemData, *> = BottomSheetItemAdapter()
        }.apply {
            // The tapped position is ignored; each item's own callback decides what a tap does.
            onItemClickListener = PririlixOnItemWithDataClickListener { item, _ -> item.onItemClick() }
        }
        sheet.show(activity)
        return sheet
    }

    /** One row per item: its title, selected items marked. */
    class BottomSheetItemAdapter :
        BaseQuickAdapter<BottomSheetItemData, BaseViewHolder>(R.layout.lib_item_bottom_sheet) {
        override fun convert(holder: BaseViewHolder, item: BottomSheetItemData) {
            holder.getView<TextView>(R.id.tvSheetItem).apply {
                text = item.title
                // The selected state is set on the TextView itself, so a state-based color or
                // drawable in the row layout marks the chosen item.
                isSelected = item.isSelected
            }
        }
    }
}
