package com.ch999.jiujibase.util

import com.ch999.jiujibase.data.ProductNewPackageBean
import com.ch999.jiujibase.data.ProductPackageBean

/** Splits a package's goods into its groups. */
object GoodsGroupUtil {
    /**
     * Goods by group name, in the order of [types]; goods of no listed group follow under their own
     * group name when [keepOthers] is set, else they are left out. Empty groups are dropped.
     */
    @JvmStatic
    fun groupByTypes(
        goods: List<ProductNewPackageBean.GoodsBean>,
        types: List<ProductPackageBean.TypeBean>?,
        keepOthers: Boolean
    ): Map<String, List<ProductNewPackageBean.GoodsBean>> {
        val byName = goods.groupBy { it.groupName ?: "" }
        val result = LinkedHashMap<String, List<ProductNewPackageBean.GoodsBean>>()
        types?.forEach { type -> byName[type.groupName ?: ""]?.let { result[type.groupName ?: ""] = it } }
        if (keepOthers) byName.forEach { (name, list) -> if (name !in result) result[name] = list }
        return result
    }
}
