package com.ch999.product.compare.model.data

/** A group of compared parameters; comprehensive groups can be opened by their title. */
class ProductCompareProductParamGroupData(
    val group: Group?,
    val comprehensive: Boolean,
    val children: List<Param>
) {
    class Group(val title: String?, val groupId: String?)

    /** One parameter with its value for each compared product. */
    class Param(val name: String, val values: List<String>)
}
