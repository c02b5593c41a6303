package com.ch999.product.compare.model.data

/** A product taken into the comparison. */
data class ProductCompareSourceData(val ppid: String, val name: String? = null)
