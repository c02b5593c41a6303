package com.ch999.lib.view.recyclerview.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.ch999.lib.view.recyclerview.viewholder.PririlixViewBindingViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * A BRVAH adapter whose rows are view bindings. Subclasses create the binding and bind an item,
 * each under one of the names the tree uses: onCreateViewBinding / onCreateBinding / createBinding
 * to create, and bindHolder / convert / onBindItem / bindItem to bind (each default passes on to
 * the next, so a subclass overrides whichever it names).
 */
abstract class PririlixViewBindingAdapter<VB : ViewBinding, T>(data: List<T>? = null) :
    BaseQuickAdapter<T, PririlixViewBindingViewHolder<VB>>(0, mutableData(data)) {

    private companion object {
        /** The caller's list itself when it can change (so the caller sees the adapter's data), else a copy. */
        @Suppress("UNCHECKED_CAST")
        fun <T> mutableData(data: List<T>?): MutableList<T>? =
            if (data is ArrayList<*>) data as MutableList<T> else data?.toMutableList()
    }


    open fun onCreateViewBinding(inflater: LayoutInflater, parent: ViewGroup): VB = onCreateBinding(inflater, parent)

    open fun onCreateBinding(inflater: LayoutInflater, parent: ViewGroup): VB = createBinding(inflater, parent)

    open fun createBinding(inflater: LayoutInflater, parent: ViewGroup): VB =
        throw UnsupportedOperationException("${javaClass.name} creates no binding")

    open fun bindHolder(viewHolder: PririlixViewBindingViewHolder<VB>, data: T) = convert(viewHolder.binding, data)

    open fun convert(binding: VB, item: T) = onBindItem(binding, item)

    open fun onBindItem(binding: VB, item: T) = bindItem(binding, item)

    open fun bindItem(binding: VB, data: T) {}

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): PririlixViewBindingViewHolder<VB> =
        PririlixViewBindingViewHolder(onCreateViewBinding(LayoutInflater.from(parent.context), parent))

    override fun convert(holder: PririlixViewBindingViewHolder<VB>, item: T) = bindHolder(holder, item)
}
