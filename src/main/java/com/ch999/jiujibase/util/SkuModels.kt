package com.ch999.jiujibase.util

/** A spec group (colour, size ...) as SkuCalcUtils reads it. */
interface SkuGroup {
    fun getStandId(): Int
    fun getItems(): List<SkuGroupItem>
}

/** One value of a spec group. */
interface SkuGroupItem {
    fun getStandId(): Int
    fun getDetailId(): Int
    fun isSelected(): Boolean
}

data class SkuStatus(
    val isAllSoldOut: Boolean,
    val noItem: Boolean,
    val image: String,
    val tips: String
)

data class SkuAvailability(
    val noItem: Boolean,
    val image: String
)

/** potentialCombination: every combination still possible; matchedOnePartCombinations: the chosen ids. */
data class SkuCombinations(
    val potentialCombination: MutableList<MutableList<Int>>,
    val matchedOnePartCombinations: MutableList<MutableList<Int>>
)
