package com.ch999.jiujibase.helper.tag.view

import com.ch999.jiujibase.data.HintTag

/**
 * Puts loaded hint tags onto the listed items they belong to. A subclass says which id an item's
 * tags are keyed by and how the tags are kept on it.
 */
abstract class TagViewHelper<T> {

    abstract fun getTagId(item: T): String?

    abstract fun bindHintTags(item: T, loadedHintTags: List<HintTag>)

    /** Each item whose id has tags in tagsById gets them; the others are left as they are. */
    fun applyHintTags(items: List<T>, tagsById: Map<String, List<HintTag>>) {
        for (item in items) {
            val tags = getTagId(item)?.let { tagsById[it] } ?: continue
            bindHintTags(item, tags)
        }
    }
}
