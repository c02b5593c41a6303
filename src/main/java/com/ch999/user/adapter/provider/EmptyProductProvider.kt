/*
 * Fills an empty-state row that says there are no products. The row's height and background come
 * from lambdas supplied by the owner. The lambdas are called on every bind, so a new value shows
 * up the next time the row is bound.
 */
package com.ch999.user.adapter.provider

import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.ScreenUtils
import com.ch999.jiujibase.databinding.EmptyProductLayoutBinding
import com.ch999.lib.common.extension.dp2px
import com.ch999.lib.common.extension.getColorCompat
import com.ch999.lib.view.recyclerview.provider.BaseBindingProvider
import com.ch999.user.R
import com.chad.library.adapter.base.entity.MultiItemEntity

class EmptyProductProvider(itemType: Int,
                           private val getHeight: () -> Int,
                           private val bgColor: () -> Int?) :
    BaseBindingProvider<EmptyProductLayoutBinding, MultiItemEntity>(itemType) {
    override fun bindView(binding: EmptyProductLayoutBinding, item: MultiItemEntity) {
        val height = getHeight.invoke()
        // Zero or negative height falls back to ScreenUtils.getScreenHeight().
        binding.root.layoutParams.height = if (height <= 0) ScreenUtils.getScreenHeight() else height
        val color = bgColor.invoke()
        // A null color means the owner has no preference, so the shared light background is used.
        binding.root.setBackgroundColor(color ?: getColorCompat(context, R.color.c_bg_f7f8fa_day_night))
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): EmptyProductLayoutBinding {
        val layoutBinding = EmptyProductLayoutBinding.inflate(inflater, parent, false)
        val topMargin = layoutBinding.emptyView.layoutParams as ViewGroup.MarginLayoutParams
        // The empty view is pushed 110 dp below the top of the row.
        topMargin.topMargin = dp2px(110)
        layoutBinding.tvEmpty.text = "暂无商品"
        return layoutBinding
    }

    override val itemDataClass: Class<MultiItemEntity>
        get() = MultiItemEntity::class.java
}
