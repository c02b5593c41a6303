package com.ch999.product.adapter

import com.ch999.product.data.ProducListSearchEntity

/** Holder of the search list's item callback. */
class SearchListAdapter {
    /** Told when a listed product is tapped. */
    fun interface Callback {
        fun onProductClick(product: ProducListSearchEntity.ProductBean.PorductListEntity)
    }
}
