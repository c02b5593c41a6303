package com.ch999.jiujibase.selectphone.util

/**
 * The store chosen for each config type (new phone, second-hand phone) and the type shown now.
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
    }

    fun hasSelection(): Boolean = stores.containsKey(selectedPosition)
}
