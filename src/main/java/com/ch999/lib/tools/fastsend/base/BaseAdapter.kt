/*
 * Generic RecyclerView adapter that keeps its own item list and leaves view creation and binding
 * to subclasses through createBinding and bindItem. Each mutator changes the list first and then
 * sends the matching notify call, so RecyclerView's view of the data stays in step with it.
 */
package com.ch999.lib.tools.fastsend.base

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseAdapter<VB : ViewBinding, T : Any> :
    RecyclerView.Adapter<BaseViewHolder<VB>>(){
    private val data = mutableListOf<T>()
    /**
     * Set in the first onCreateViewHolder call. Reading it before any holder exists throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var context: Context

    @SuppressLint("NotifyDataSetChanged")
    fun replaceData(list: Collection<T>) {
        this.data.clear()
        this.data.addAll(list)
        notifyDataSetChanged()
    }

    open fun addData(list: Collection<T>) {
        // The size is taken before adding so the insert range starts at the old end. For example,
        // 3 items plus 2 new ones gives notifyItemRangeInserted(3, 2).
        val lastSize = this.data.size
        this.data.addAll(list)
        notifyItemRangeInserted(lastSize, list.size)
    }

    open fun addData(item:T){
        val lastSize = getItemCount()
        this.data.add(item)
        notifyItemInserted(lastSize)
    }

    /**
     * Returns the live list, so changes made through it send no notifications.
     */
    fun getData() = data

    override fun getItemCount() = data.size

    /**
     * Position must be in 0 until itemCount, or removeAt throws.
     */
    open fun remove(position: Int){
        data.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<VB> {
        context = parent.context
        return BaseViewHolder(createBinding(context, parent))
    }

    override fun onBindViewHolder(holder: BaseViewHolder<VB>, position: Int) {
        bindItem(holder.binding, data[position], position)
    }


    abstract fun createBinding(context: Context, parent: ViewGroup): VB
    abstract fun bindItem(binding: VB, data: T, position: Int)
}
