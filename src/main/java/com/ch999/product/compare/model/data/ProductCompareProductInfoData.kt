package com.ch999.product.compare.model.data

/** One cell of the product row: a compared product, or (isAdd) the "add product" cell. */
class ProductCompareProductInfoData(
    val width: Int,
    val height: Int,
    val isAdd: Boolean,
    val addTip: String? = null,
    val info: Info? = null,
    val link: String? = null
) {
    class Info(val name: String?, val price: String?, val originalPrice: String?, val ppid: String?)
}
