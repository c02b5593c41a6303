package com.ch999.product.helper

import com.ch999.product.data.ProductBuyTypeBean

/**
 * The product page's floor callback: the one interface the floor holders call (price floor, nearby
 * store floor) and the defaults file extends.
 */
interface ProductListContract {
    interface ProductListView {
        fun onPriceClick()

        fun onBuyTypeChanged(item: ProductBuyTypeBean.ItemBean?)

        fun showPromotionDialogByChosen(tag: String)

        /** Runs onLogin once the user is signed in. */
        fun checkLogin(onLogin: () -> Unit)

        fun onStoreClick(storeId: String)
    }
}
