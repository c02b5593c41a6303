package com.ch999.product.helper

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.graphics.Typeface
import android.widget.TextView
import androidx.core.view.isVisible
import com.ch999.jiujibase.util.AppConfigUtils
import com.ch999.product.data.DetailNoCacheEntity

/**
 * Shows the "到手价" hint in textView: the other package's price when a package is chosen, else the
 * bean's. Without a price the view is hidden. A tap runs onClick (the promotions).
 */
fun bindDiscountAfterPrice(
    bean: DetailNoCacheEntity.DiscountAfterPriceBean?,
    textView: TextView,
    discountPriceForOtherPkg: Double?,
    color: Int,
    priceSizeSp: Int,
    bold: Boolean,
    hasSelectedPpid: Boolean,
    onClick: () -> Unit
) {
    val price = if (hasSelectedPpid && discountPriceForOtherPkg != null) {
        AppConfigUtils.formatNoPriceText(discountPriceForOtherPkg.toString())
    } else if (bean != null && !bean.isDataEmpty) {
        AppConfigUtils.formatNoPriceText(bean.price)
    } else {
        null
    }
    if (price == null) {
        textView.isVisible = false
        return
    }
    val title = bean?.text?.takeIf { it.isNotEmpty() } ?: "到手价"
    textView.text = SpannableStringBuilder("$title ¥$price").apply {
        setSpan(AbsoluteSizeSpan(priceSizeSp, true), title.length + 2, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (bold) setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    textView.setTextColor(color)
    textView.isVisible = true
    textView.setOnClickListener { onClick() }
}
