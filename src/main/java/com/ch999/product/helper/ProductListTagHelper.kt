/*
 * Adapts product list entries to the shared tag view helper, keyed by ppid, storing loaded hint
 * tags on the entry.
 */
package com.ch999.product.helper

import com.ch999.jiujibase.data.HintTag
import com.ch999.jiujibase.helper.tag.view.TagViewHelper
import com.ch999.product.data.ProducListSearchEntity

object ProductListTagHelper : TagViewHelper<ProducListSearchEntity.ProductBean.PorductListEntity>() {

    override fun getTagId(item: ProducListSearchEntity.ProductBean.PorductListEntity): String? {
        return item.ppid
    }

    override fun bindHintTags(item: ProducListSearchEntity.ProductBean.PorductListEntity, loadedHintTags: List<HintTag>) {
        // Replaces, rather than appends to, any tags the entry already held.
        item.loadedHintTags = loadedHintTags
    }

}
