package com.ch999.lib.view.recyclerview.provider

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.ch999.lib.view.dialog.common.R
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * A BRVAH item provider (one item type of a multi-type list) whose rows are view bindings: the
 * subclass creates the binding, names its data class and binds an item in bindItem (or bindView,
 * or convertItem for the holder).
 */
abstract class BaseBindItemProvider<VB : ViewBinding, T>(private val viewType: Int) : BaseItemProvider<T>() {

    /** The class of the items this provider shows. */
    abstract val itemDataClass: Class<T>

    abstract fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): VB

    override val itemViewType: Int
        get() = viewType

    override val layoutId: Int
        get() = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = createBinding(LayoutInflater.from(parent.context), parent)
        return BaseViewHolder(binding.root).also { it.itemView.setTag(R.id.lib_view_binding_tag, binding) }
    }

    override fun convert(helper: BaseViewHolder, item: T) = convertItem(helper, item)

    @Suppress("UNCHECKED_CAST")
    open fun convertItem(helper: BaseViewHolder, item: T) {
        bindItem(helper.itemView.getTag(R.id.lib_view_binding_tag) as VB, item)
    }

    open fun bindItem(binding: VB, item: T) = bindView(binding, item)

    open fun bindView(binding: VB, item: T) {}
}
