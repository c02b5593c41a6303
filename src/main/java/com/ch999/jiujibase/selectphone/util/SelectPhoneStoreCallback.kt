/*
 * Callbacks a store picker uses to report store count, selection state and the chosen store.
 */
package com.ch999.jiujibase.selectphone.util

interface SelectPhoneStoreCallback {
    fun setSelectedPosition(type: Int)
    fun getStoreCount(): Int
    fun hasSelection(): Boolean
    fun onStoreSelected(storesName: String?, dpId: String?, type: Int)
}
