package com.ch999.lib.view.dialog.bottomsheet

/** One row of a bottom sheet of choices. */
interface BottomSheetItemData : ItemPositionAware {
    var title: CharSequence?
    var isSelected: Boolean
    var onItemClick: () -> Unit
}
