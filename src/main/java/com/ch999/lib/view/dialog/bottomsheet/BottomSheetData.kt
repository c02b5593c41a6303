package com.ch999.lib.view.dialog.bottomsheet

/** A bottom-sheet list: the items, how they are shown and how the search box filters them. */
interface BottomSheetData<T> {
    val data: List<T>
    var windowHeightPercent: Float?
    var recyclerViewParams: RecyclerViewParams<T>?
    var showSearchView: Boolean
    var filter: ((T, String) -> Boolean)?
}
