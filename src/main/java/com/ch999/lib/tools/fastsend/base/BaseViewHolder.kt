/*
 * Holds a ViewBinding and gives its root view to RecyclerView, so adapters reach item views
 * through binding.
 */
package com.ch999.lib.tools.fastsend.base

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BaseViewHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root) {
}
