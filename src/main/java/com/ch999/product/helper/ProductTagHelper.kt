/*
 * Adapts the generic tag view helper to product list entries: each entry's id serves as its tag
 * key, and hint tags loaded for it are stored back on the entry.
 */
package com.ch999.product.helper

import com.ch999.jiujibase.data.HintTag
import com.ch999.jiujibase.helper.tag.view.TagViewHelper
import com.ch999.product.data.ProducListSearchEntity

/**
 * des:商品列表标签UI操作帮助类
 */
object ProductTagHelper : TagViewHelper<ProducListSearchEntity.ProductBean.PorductListEntity>() {
    override fun getTagId(item: ProducListSearchEntity.ProductBean.PorductListEntity): String? {
        return item.id
    }

    /**
     * Replaces any list already stored on the entry instead of merging with it.
     */
    override fun bindHintTags(item: ProducListSearchEntity.ProductBean.PorductListEntity, loadedHintTags: List<HintTag>) {
        item.loadedHintTags = loadedHintTags
    }
}
