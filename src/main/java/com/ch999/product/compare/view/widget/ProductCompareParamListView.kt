/*
 * A vertical list of parameter rows, each a plain TextView showing the parameter's name followed
 * by every product's value. setList swaps in the rows and redraws the whole list. setData only
 * joins this list to a scroll helper, so its rows scroll sideways along with the other attached
 * lists.
 */
package com.ch999.product.compare.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ch999.product.compare.helper.ProductCompareScrollHelper
import com.ch999.product.compare.model.data.ProductCompareProductParamGroupData

/** The parameters of a group, one row each: the name, then each product's value. */
class ProductCompareParamListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {
    private var params: List<ProductCompareProductParamGroupData.Param> = emptyList()

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = object : Adapter<ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
                object : ViewHolder(TextView(parent.context)) {}

            override fun getItemCount() = params.size

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                // For a parameter named 内存 with values 8G and 12G, the row reads 内存：8G  |  12G,
                // with a full-width colon and the values joined by a spaced bar.
                val p = params[position]
                (holder.itemView as TextView).text = p.name + "：" + p.values.joinToString("  |  ")
            }
        }
    }

    fun setData(scrollHelper: ProductCompareScrollHelper?) {
        // A null helper leaves this list unsynced, and the helper ignores a list that was attached
        // twice.
        scrollHelper?.attach(this)
    }

    @android.annotation.SuppressLint("NotifyDataSetChanged")
    fun setList(children: List<ProductCompareProductParamGroupData.Param>) {
        params = children
        adapter?.notifyDataSetChanged()
    }
}
