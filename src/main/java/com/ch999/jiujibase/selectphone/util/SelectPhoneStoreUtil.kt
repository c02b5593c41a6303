package com.ch999.jiujibase.selectphone.util

import com.blankj.utilcode.util.SPUtils

/**
 * The store chosen for each config type (new phone, second-hand phone) and the type shown now; the
 * store chosen last makes the device its store pad (SPUtils key "sellPad").
 */
object SelectPhoneStoreUtil {
    private val stores = LinkedHashMap<Int, Pair<String?, String?>>()
    private var selectedPosition = -1

    fun getStoreCount(): Int = stores.size

    fun setSelectedPosition(type: Int) {
        selectedPosition = type
    }

    fun onStoreSelected(storesName: String?, dpId: String?, type: Int) {
        if (dpId.isNullOrEmpty()) {
            stores.remove(type)
        } else {
            stores[type] = Pair(storesName, dpId)
        }
        // a device with a chosen store is that store's pad (ScreenUtils' store mode); a cleared one leaves another chosen
        val store = if (dpId.isNullOrEmpty()) stores.values.lastOrNull()?.second else dpId
        if (store == null) SPUtils.getInstance().remove("sellPad") else SPUtils.getInstance().put("sellPad", store)
    }

    fun hasSelection(): Boolean = stores.containsKey(selectedPosition)
}
