package com.ch999.product.compare.helper

import androidx.recyclerview.widget.RecyclerView

/** Keeps the horizontal scroll of the compare rows together: a row scrolled moves the others. */
class ProductCompareScrollHelper {
    private val rows = LinkedHashSet<RecyclerView>()
    private var syncing = false

    private val listener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (syncing || dx == 0) return
            syncing = true
            rows.filter { it !== recyclerView }.forEach { it.scrollBy(dx, 0) }
            syncing = false
        }
    }

    fun attach(row: RecyclerView) {
        if (rows.add(row)) row.addOnScrollListener(listener)
    }
}
