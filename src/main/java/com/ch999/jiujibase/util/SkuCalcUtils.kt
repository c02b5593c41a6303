/*
 * Works out which sku combinations a candidate spec value (standId, detailId) could lead to, and
 * what state those combinations are in against the stock list. buildCombinationLists merges the
 * selections already in skuGroups with the candidate. It then expands them through the recursive
 * generateCombinations into full combinations, partial ones, or both, depending on type. The
 * public checks walk the stock entries and match each entry's spec ids against those combinations
 * with isSameSkuSet or containsAll. They fold the results into SkuStatus or SkuAvailability, and
 * isSoldOut supplies the sold-out test. No state is kept between calls.
 */
package com.ch999.jiujibase.util

import com.ch999.jiujibase.data.ProductSkusBean
import com.ch999.jiujibase.data.SkuStandDetailsBean
import com.ch999.jiujibase.data.StandardsGroupBean

/**
 * sku 计算相关工具类
 */
object SkuCalcUtils {
    /**
     * 构建组合列表
     */
    private fun buildCombinationLists(
        skuGroups: List<SkuGroup>,
        standId: Int,
        detailId: Int,
        type : Int = 0
    ): SkuCombinations {
        // 构建当前选中的组合
        val currentStandDetail = mutableMapOf<Int, List<Int>>()
        // 可能存在的组合
        val standDetail = mutableMapOf<Int, List<Int>>()
        // 遍历除当前分组外的所有分组，添加选中项的ID
        skuGroups.forEach { group ->
            val selectedItem = group.getItems().firstOrNull {
                // Only a selected item with a positive detail id from a group other than standId
                // counts, so the candidate below replaces any earlier pick in its own group.
                it.getStandId() != standId && it.isSelected() && it.getDetailId() > 0
            }
            selectedItem?.let {
                currentStandDetail[it.getStandId()] = listOf(it.getDetailId())
                standDetail[it.getStandId()] = listOf(it.getDetailId())
            }
        }
        // 添加当前分组的选中ID
        currentStandDetail[standId] = listOf(detailId)
        // At this point both maps hold one id per group, keyed by group id; the order of ids in a
        // combination follows map insertion order, which isSameSkuSet ignores.
        standDetail[standId] = listOf(detailId)
        val allPossibleList = mutableListOf<MutableList<Int>>()
        // 已知部分属性就展示部分属性
        val partAllPossibleList = mutableListOf<MutableList<Int>>()
        // type代表样式类型 取值: 0代表自动根据已选的属性 1代表必须要属性全选 2代表展示部分属性
        if (type != 2) {
            // Every value in standDetail is a single id, so the partial list ends up with exactly
            // one combination: the selected ids plus the candidate.
            val partInputLists = standDetail.values.map { it.toList() }
            generateCombinations(partInputLists, mutableListOf(), 0, partAllPossibleList)
        }
        if (type != 1) {
            // 对于未选择的属性分组，添加所有可能的选中项ID
            if (standDetail.size != skuGroups.size) {
                // Groups still without a pick contribute every item id, so the product covers
                // every way to finish the selection; groups whose id is not positive are left out.
                // Example: candidate 11 in group 1 and group 2 with items 20 and 21, none
                // selected, give [[11,20],[11,21]].
                skuGroups.forEach { group ->
                    if ((group.getStandId() > 0) && !currentStandDetail.containsKey(group.getStandId())) {
                        currentStandDetail[group.getStandId()] = group.getItems().mapTo(mutableListOf()) { it.getDetailId() }
                    }
                }
            }
            val inputLists = currentStandDetail.values.map { it.toList() }
            generateCombinations(inputLists, mutableListOf(), 0, allPossibleList)
        }
        // Type 1 leaves the first list empty and type 2 leaves the second empty; type 0 fills
        // both.
        return SkuCombinations(allPossibleList, partAllPossibleList)
    }

    /**
     * 计算sku的详细状态
     */
    fun calcSkuStatusDetailed(
        skuGroups: List<SkuGroup>,
        skuStandDetails: List<SkuStandDetailsBean>?,  // 使用 List 而不是 MutableList
        skusBeans: List<ProductSkusBean>?,
        standId: Int,
        detailId: Int,
        tipsList: List<StandardsGroupBean.StandardsDetailBean.TipsBean>,
        needImage: Boolean = false
    ): SkuStatus {
        // 构建组合 0代表自动根据已选的属性 1代表必须要属性全选 2代表展示部分属性
        val skuCombinations = buildCombinationLists(skuGroups, standId, detailId)
        val allPossibleList = skuCombinations.potentialCombination
        val partAllPossibleList = skuCombinations.matchedOnePartCombinations
        // Taken before any removals, so it is the number of full combinations that the sold-out
        // and tips counts are compared against.
        val totalCount = allPossibleList.size
        var image = ""
        var noItem = false
        var soldOutCount = 0
        var countTips = 0
        var tipsContent = ""
        skuStandDetails?.let { skuDetails ->
            // 遍历库存信息，找到匹配的组合
            for (item in skuDetails) {
                // 遍历部分的组合，判断库存信息中是否包含部分组合
                for(lists in partAllPossibleList) {
                    // An exact set match, or an entry holding every partial id, marks the
                    // candidate as present in stock; with needImage the containsAll path does not
                    // break, and the image comes from the matching entry.
                    if (isSameSkuSet(item.getStandDetailIds(), lists)) {
                        // 库存的关键词 包含 部分组合的一组
                        if (needImage) {
                            image = item.getTrnPic()
                        }
                        noItem = true
                        break
                    } else if(item.getStandDetailIds().containsAll(lists)) {
                        // 部分组合是否包含在 库存的一组关键词中
                        if (needImage) {
                            image = item.getTrnPic()
                            noItem = true
                        } else {
                            noItem = true
                            break
                        }
                    }
                }
                // 进行匹配，找出存在库存的组合
                val matchedCombination = allPossibleList.find {
                    // Only stock entries whose ids equal a whole full combination take part in the
                    // sold-out and tips counts; any other entry moves on to the next one.
                    isSameSkuSet(item.getStandDetailIds(), it)
                } ?: continue
                // 检查是否售罄
                if (isSoldOut(skusBeans, item.getPpid())) soldOutCount++
                // 检查提示信息
                tipsList.find { item.getPpid() ==  it.getPpid() }?.let {
                    countTips++
                    tipsContent = it.getContent()
                }
                // Removing the matched combination stops a later stock entry with the same ids
                // from counting it a second time.
                allPossibleList.remove(matchedCombination)
            }
        }
        // Sold out only when every full combination hit a sold-out entry; with no combinations
        // both counts are zero, so isAllSoldOut is true. Tips are returned only if every
        // combination had one, and the last content found is used.
        return SkuStatus(
            isAllSoldOut = soldOutCount == totalCount,
            noItem = noItem,
            image = image,
            tips = if (countTips == totalCount) tipsContent else ""
        )
    }

    /**
     * 计算sku的状态
     */
    fun calcSkuStatus(
        skuGroups: List<SkuGroup>,
        skuStandDetails: List<SkuStandDetailsBean>?,
        skusBeans: List<ProductSkusBean>?,
        standId: Int,
        detailId: Int,
        tipsList: List<StandardsGroupBean.StandardsDetailBean.TipsBean>
    ): SkuStatus {
        // 构建sku组合列表  自定义只基于本地的sku组合
        val skuCombinations = buildCombinationLists(skuGroups, standId, detailId,2)
        // Type 2 skips the partial list, so only full combinations are matched here, and noItem
        // and image stay at their fixed values.
        var allPossibleList = skuCombinations.potentialCombination
        var totalCount = allPossibleList.size
        var soldOutCount = 0
        var countTips = 0
        var tipsContent = ""
        skuStandDetails?.let { skuDetails ->
            // 遍历库存信息，找到匹配的组合
            for (item in skuDetails) {
                // 进行匹配，找出存在库存的组合
                val matchedCombination = allPossibleList.find {
                    isSameSkuSet(item.getStandDetailIds(), it)
                } ?: continue
                // 检查是否售罄
                if (isSoldOut(skusBeans, item.getPpid())) soldOutCount++
                // 检查提示信息
                tipsList.find { item.getPpid() == it.getPpid() }?.let {
                    countTips++
                    tipsContent = it.getContent()
                }
                allPossibleList.remove(matchedCombination)
            }
        }
        return SkuStatus(
            isAllSoldOut = soldOutCount == totalCount,
            noItem =  false,
            image = "",
            tips = if (countTips == totalCount) tipsContent else ""
        )
    }

    /**
     * 校验自定义商品是否可用
     */
    fun checkSkuAvailability(
        skuGroups: List<SkuGroup>,
        skuStandDetails: List<SkuStandDetailsBean>?,
        standId: Int,
        detailId: Int,
        needImage: Boolean = false
        ): SkuAvailability {
        // 构建sku组合列表  只基于本地的sku组合 code =1的是必须要全选的属性
        val skuCombinations = buildCombinationLists(skuGroups, standId, detailId,1)
        var noItem = false
        var image = ""
        skuStandDetails?.let { skuDetails ->
            // 遍历库存信息，找到匹配的组合
            for (item in skuDetails) {
                // Type 1 fills only the partial combination, so availability depends solely on the
                // current picks plus the candidate, not on the unpicked groups.
                for(lists in skuCombinations.matchedOnePartCombinations) {
                    if (isSameSkuSet(item.getStandDetailIds(), lists)) {
                        // 库存的关键词 包含 部分组合的一组
                        if (needImage) {
                            image = item.getTrnPic()
                        }
                        noItem = true
                        break
                    } else if(item.getStandDetailIds().containsAll(lists)) {
                        // 部分组合是否包含在 库存的一组关键词中
                        noItem = true
                        if (needImage) {
                            image = item.getTrnPic()
                        } else {
                            break
                        }
                    }
                }
            }
        }
        return SkuAvailability(
            noItem = noItem,
            image = image,
        )
    }

    /**
     * Compares as sets: [3,5] and [5,3] match, while [3,5,7] and [3,5] do not because the distinct
     * counts differ.
     */
    fun isSameSkuSet(oldList: MutableList<Int>, newList: MutableList<Int>): Boolean {
        val set1 = oldList.toSet()
        val set2 = newList.toSet()
        return set1.size == set2.size && oldList.containsAll(newList)
    }



    // 递归函数来生成组合
    fun generateCombinations(
        inputLists: List<List<Int>>,
        currentCombination: MutableList<Int>,
        currentIndex: Int,
        allPossibleList: MutableList<MutableList<Int>>
    ) {
        // Once one id has been taken from every list, the combination is complete; an empty
        // inputLists yields a single empty combination, and any empty inner list yields none.
        if (currentIndex == inputLists.size) {
            allPossibleList.add(currentCombination)
            return
        }

        for (number in inputLists[currentIndex]) {
            // Each branch copies the prefix so sibling combinations never share a list. Example:
            // [[1],[5,6]] produces [1,5] and then [1,6].
            val newCombination = currentCombination.toMutableList().apply {
                add(number)
            }
            generateCombinations(inputLists, newCombination, currentIndex + 1, allPossibleList)
        }
    }

    /**
     * 获取商品图片
     */
    fun getSkuImage(skuStandDetails: List<SkuStandDetailsBean>?, detailId: Int): String {
        // Returns the picture of the first stock entry whose ids include detailId, or an empty
        // string when none does or the list is null.
        skuStandDetails?.let { skuDetails ->
            for (item in skuDetails) {
                if (item.getStandDetailIds().contains(detailId)) {
                    return item.getTrnPic()
                }
            }
        }
        return ""
    }

    /**
     * 判断商品是否无货
     */
    fun isSoldOut(skusBeans: List<ProductSkusBean>?, ppid: Int): Boolean {
        // A ppid counts as sold out when any sku with that ppid has stock status 5; a null list or
        // no such sku gives false.
        skusBeans?.forEach { sku ->
            if (sku.getPpid() == ppid && sku.getStockStatus() == 5) {
                return true
            }
        }
        return false
    }


}
