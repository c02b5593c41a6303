/*
 * Shows the comparison as one vertical list built from the shared view model: a product-info cell
 * for each loaded product, then the add cell, then every parameter group. Whenever the products or
 * the groups emit, the whole item list is rebuilt from the current values of both and replaced in
 * the adapter. Because of that, the two requests may answer in either order, and a missing value
 * counts as an empty list.
 */
package com.ch999.product.compare.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ch999.product.compare.helper.ProductCompareScrollHelper
import com.ch999.product.compare.model.data.ProductCompareProductInfoData
import com.ch999.product.compare.view.adapter.holder.ProductCompareProductInfoProvider
import com.ch999.product.compare.view.adapter.holder.ProductCompareProductParamGroupProvider
import com.ch999.product.compare.viewmodel.ProductCompareViewModel
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider

/** The compare page: a cell per product, the "add product" cell, then the parameter groups the compare request answers. */
class ProductCompareFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view model is taken from the activity scope, so this page reads the same instance
        // the activity loads and adds into. Tapping the add cell only calls requestAdd, which sets
        // the view model's dialog flag.
        val viewModel = ViewModelProvider(requireActivity()).get(ProductCompareViewModel::class.java)
        val adapter = object : BaseProviderMultiAdapter<Any>() {
            init {
                @Suppress("UNCHECKED_CAST")
                addItemProvider(ProductCompareProductInfoProvider { viewModel.requestAdd() } as BaseItemProvider<Any>)
                @Suppress("UNCHECKED_CAST")
                addItemProvider(ProductCompareProductParamGroupProvider(ProductCompareScrollHelper(), null) as BaseItemProvider<Any>)
            }

            // Only product-info cells get type 3; every other item, which here means each
            // parameter group, gets type 4.
            override fun getItemType(data: List<Any>, position: Int) =
                if (data[position] is ProductCompareProductInfoData) 3 else 4
        }
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        val show = {
            val products = viewModel.products.value ?: emptyList()
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.WRAP_CONTENT
            val items = ArrayList<Any>()
            products.forEach {
                // Product cells fill the width and wrap their height, and their original price is
                // left null.
                items.add(ProductCompareProductInfoData(width, height, false,
                    info = ProductCompareProductInfoData.Info(it.name, it.price, null, it.ppid)))
            }
            items.add(ProductCompareProductInfoData(width, height, true, addTip = "添加对比商品"))
            items.addAll(viewModel.groups.value ?: emptyList())
            adapter.setList(items)
        }
        viewModel.products.observe(viewLifecycleOwner) { show() }
        viewModel.groups.observe(viewLifecycleOwner) { show() }
        return list
    }
}
