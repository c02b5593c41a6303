package com.ch999.lib.view.recyclerview.listener

/** A tapped list item and its index in the full data. */
fun interface PririlixOnItemWithDataClickListener<T> {
    fun onItemClick(item: T, position: Int)
}
