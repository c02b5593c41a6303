/*
 * Renders a vertical deposit-order progress timeline into a layout binding, through an extension
 * function kept in a companion object. The bind call hides the whole layout when the data or its
 * list is missing or empty. Otherwise it colours the container and arrow from the bean, then
 * inflates one item row per list entry into llProcess. Each row's dot, top line and bottom line
 * take an opacity from the item types, so the segment leading into an item matches that item's
 * dot.
 */
package com.ch999.jiujibase.helper

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View

import androidx.core.widget.ImageViewCompat

import com.ch999.jiujibase.data.OrderDepositProcessInfoBean
import com.ch999.jiujibase.data.OrderDepositProcessItemBean
import com.ch999.jiujibase.databinding.ItemDepositOrderProcessBinding
import com.ch999.jiujibase.databinding.LayoutDepositOrderProcessBinding
import com.ch999.jiujibase.util.AppConfigUtils
import com.ch999.jiujibase.view.RoundDrawable
import com.ch999.lib.common.extension.dp2px

class DepositOrderProcessHelper {
    companion object {
        fun LayoutDepositOrderProcessBinding.bind(data: OrderDepositProcessInfoBean?, showArrow: Boolean) {
            if (data == null || data.processInfoList.isNullOrEmpty() == true) {
                root.visibility = View.GONE
                return
            }
            val context = root.context
            root.visibility = View.VISIBLE
            ivArrow.visibility = if (showArrow) View.VISIBLE else View.GONE
            val defaultTextColor = Color.parseColor("#FE5400")
            // The background's second argument, the default text colour at 0.06 alpha, is passed
            // to parseColor as its fallback.
            val bgColor = AppConfigUtils.parseColor(
                data.bgColor,
                AppConfigUtils.alphaColor(defaultTextColor, 0.06f)
            )
            root.background = RoundDrawable.createRounded(dp2px(4).toFloat(), bgColor)
            val textColor = AppConfigUtils.parseColor(data.textColor, defaultTextColor)
            ImageViewCompat.setImageTintList(ivArrow, ColorStateList.valueOf(textColor))
            // Clearing old rows lets bind run again on the same binding without duplicating items.
            llProcess.removeAllViews()

            val itemSize = data.processInfoList?.size
            data.processInfoList?.forEachIndexed { index, itemBean ->
                itemBean as OrderDepositProcessItemBean
                // Attaching to the parent adds each row to llProcess in list order.
                val itemBinding = ItemDepositOrderProcessBinding.inflate(
                    LayoutInflater.from(context),
                    llProcess, true
                )
                itemBinding.tvText.text = itemBean.text ?: ""
                itemBinding.tvText.setTextColor(
                    AppConfigUtils.parseColor(itemBean.textColor, defaultTextColor)
                )
                itemBinding.tvText.typeface = if (itemBean.type == 2)
                    Typeface.DEFAULT_BOLD else Typeface.DEFAULT

                // Only type 1 gets a full-opacity dot, and every other type gets half opacity;
                // type 2 also gets bold text.
                itemBinding.viewDot.alpha = if (itemBean.type == 1) 1f else 0.5f
                itemBinding.lineTop.visibility = if (index == 0) View.GONE else View.VISIBLE
                itemBinding.lineTop.alpha = itemBinding.viewDot.alpha
                // With three items, indices 0 and 1 show a bottom line whose alpha follows the
                // next item's type, and index 2 hides it. So each connector takes the opacity of
                // the item it leads into.
                if (index < itemSize!! - 1) {
                    itemBinding.lineBottom.visibility = View.VISIBLE
                    val nextItem = data.processInfoList?.get(index + 1) as OrderDepositProcessItemBean
                    itemBinding.lineBottom.alpha = if (nextItem.type == 1) 1f else 0.5f
                } else itemBinding.lineBottom.visibility = View.GONE
            }
        }
    }
}
