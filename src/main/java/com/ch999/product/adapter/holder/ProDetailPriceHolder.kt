/*
 * Renders the price floor of a product detail page in one of three layouts: a deposit or
 * appointment card, a rush-buy card with a countdown, or a regular price module that can carry a
 * direct-buy/trade-in tab. bindData resets every section, picks exactly one layout from the
 * no-cache entity, and finally chooses a background image. When both tabs are available,
 * selectTradeInType, or the BuyTypePayload handled in updatePayload, changes currentBuyType.
 * updateBuyTypeTab then restyles the tabs and swaps between the trade-in card and the price
 * module, using the price bean cached in lastPriceData. Only one CountDownTimer is kept per
 * holder, and bindData cancels it before each rebind so a recycled holder never updates views with
 * an old timer.
 */
package com.ch999.product.adapter.holder

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ColorUtils
import com.ch999.commonUI.DensityUtil
import com.ch999.jiujibase.util.AppConfigUtils
import cart.util.ColorParser
import com.ch999.jiujibase.util.PriceFeatureConfig
import com.ch999.jiujibase.util.RoundTagSpan
import com.ch999.jiujibase.util.TextFormatUtil
import com.ch999.jiujibase.view.RoundButton
import com.ch999.jiujibase.view.RoundDrawable
import com.ch999.jiujibase.view.dialog.WebContentDialog
import com.ch999.lib.common.extension.dp
import com.ch999.lib.common.extension.dpF
import com.ch999.lib.common.extension.getResColor
import com.ch999.lib.common.extension.openUrl
import com.ch999.lib.common.extension.setTextOrGone
import com.ch999.lib.view.drawable.ShapeDrawableCreator
import com.ch999.product.R
import com.ch999.product.adapter.holder.base.ProDetailBaseHolder
import com.ch999.product.data.DetailNoCacheEntity
import com.ch999.product.data.ProDetailFloorBean
import com.ch999.product.data.ProDetailPriceBean
import com.ch999.product.data.ProductBuyTypeBean
import com.ch999.product.databinding.ItemProductPricePromotionsBinding
import com.ch999.product.databinding.ItemTradeInFormulaBinding
import com.ch999.product.databinding.ItemTradeInStepBinding
import com.ch999.product.databinding.StubAppointmentNumberBinding
import com.ch999.product.helper.ProductListContract
import com.ch999.product.helper.bindDiscountAfterPrice
import com.scorpio.mylib.Routers.Router
import com.scorpio.mylib.Tools.LogUtil
import com.scorpio.mylib.utils.ImageUtils

import imageloader.ImageLoader

import java.math.BigDecimal

/**
 * A recycled list holder, so every bind must set each view it touches, because values left by an
 * earlier item would otherwise show through. Price clicks and buy-type changes go back to the page
 * through callback.
 */
@SuppressLint("SetTextI18n")
class ProDetailPriceHolder(
    parent: ViewGroup,
    private val callback: ProductListContract.ProductListView
) : ProDetailBaseHolder<ItemProductPricePromotionsBinding>(
    ItemProductPricePromotionsBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
) {

    /**
     * Partial-update payload carrying the buy type to select; a null buyType selects no item.
     */
    data class BuyTypePayload(val buyType: ProductBuyTypeBean.ItemBean?)

    private val context: Context = parent.context
    /**
     * Resolved on first use and reused for price text, fallback tint and discount colours when no
     * background image is set.
     */
    private val colorRed by lazy { ContextCompat.getColor(context, R.color.es_red1) }

    /**
     * The running countdown, if any; cancelCountDown stops it and clears it, and bindData does
     * that first so two timers never drive the same views.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Buy-type data behind the tab; non-null only while the tab is shown, and null in the regular
     * branch without a tab.
     */
    private var buyTypeData: ProductBuyTypeBean? = null
    /**
     * Selected tab item; bindData keeps it across rebinds when the new item list still contains
     * the same type.
     */
    private var currentBuyType: ProductBuyTypeBean.ItemBean? = null
    /**
     * Set only when bindData takes the regular price path; the appointment and rush-buy paths
     * leave it as it was. It lets a tab change redraw prices without a new bind.
     */
    private var lastPriceData: ProDetailPriceBean? = null

    /**
     * Listeners are attached once per holder here rather than per bind, since they only forward to
     * callback or to the tab selection logic.
     */
    init {
        binding.appointment.tvDepositPrice.setOnClickListener { callback.onPriceClick() }
        binding.appointment.tvAppointmentPrice.setOnClickListener { callback.onPriceClick() }
        binding.rushBuy.tvRushPrice.setOnClickListener { callback.onPriceClick() }
        (binding.modulePriceAndTag.priceContainer.layoutParams as LinearLayout.LayoutParams).apply {
            // Adds a fixed 10dp start margin to the price container; the params object is mutated
            // in place and not reassigned.
            setMargins(DensityUtil.dip2px(context, 10f), 0, 0, 0)
        }
        binding.modulePriceAndTag.tvProductPrice.setOnClickListener { callback.onPriceClick() }

        // Each tab looks up the first item whose isTradeIn flag matches; selectTradeInType does
        // nothing if the list has no such item.
        binding.buyTypeTab.tvTabDirectBuy.setOnClickListener { selectTradeInType(isTradeIn = false) }
        binding.buyTypeTab.llTabTradeIn.setOnClickListener { selectTradeInType(isTradeIn = true) }
        // Of the eight radius values, only the third and fourth entries get 8dp, so the trade-in
        // tab's white background is rounded on one corner only.
        val radius = 8.dpF
        val corners = floatArrayOf(0f, 0f, radius, radius, 0f, 0f, 0f, 0f)
        binding.buyTypeTab.llTabTradeIn.background = ShapeDrawableCreator.roundRect(corners, Color.WHITE)
    }

    /**
     * Payload-driven selection: it compares by type, so choosing the already-selected type, or
     * null while nothing is selected, is a no-op. Unlike selectTradeInType it does not call
     * onBuyTypeChanged.
     */
    private fun selectBuyType(type: ProductBuyTypeBean.ItemBean?) {
        if (type?.type == currentBuyType?.type) return
        currentBuyType = type
        lastPriceData?.let { updateBuyTypeTab(it) }
    }

    /**
     * User tab taps come here; after a real change the tab is redrawn from lastPriceData, and only
     * then is the page told through onBuyTypeChanged.
     */
    private fun selectTradeInType(isTradeIn: Boolean) {
        val itemBean = buyTypeData?.itemList?.firstOrNull { it.isTradeIn == isTradeIn } ?: return
        val current = currentBuyType
        if (current != null && itemBean.type == current.type) return
        currentBuyType = itemBean
        lastPriceData?.let { updateBuyTypeTab(it) }
        callback.onBuyTypeChanged(itemBean)
    }

    /**
     * Restyles both tabs for the current selection, refreshes the trade-in tab title or label, and
     * then shows either the trade-in card or the regular price module.
     */
    private fun updateBuyTypeTab(data: ProDetailPriceBean) {
        val isTradeIn = currentBuyType?.isTradeIn == true
        if (isTradeIn) {
            // The tab background image is mirrored horizontally (scaleX -1) when direct buy is
            // selected, so one drawable serves both states.
            binding.buyTypeTab.ivTabBg.scaleX = 1f

            // Constraint values of -1 clear that anchor. The selected direct-buy tab ends at the
            // divider's start, and the unselected one extends to the divider's end, the reverse of
            // the trade-in tab below.
            applyTabStyle(binding.buyTypeTab.tvTabDirectBuy, false, binding.buyTypeTab.tvTabDirectBuy).apply {
                endToStart = -1
                endToEnd = R.id.tabDivider
            }.let { binding.buyTypeTab.tvTabDirectBuy.layoutParams = it }

            binding.buyTypeTab.viewTradeInSelected.isVisible = true

            applyTabStyle(binding.buyTypeTab.tvTabTradeIn, true, binding.buyTypeTab.llTabTradeIn).apply {
                startToEnd = R.id.tabDivider
                startToStart = -1
            }.let { binding.buyTypeTab.llTabTradeIn.layoutParams = it }

        } else {
            binding.buyTypeTab.ivTabBg.scaleX = -1f

            applyTabStyle(binding.buyTypeTab.tvTabDirectBuy, true, binding.buyTypeTab.tvTabDirectBuy).apply {
                endToStart = R.id.tabDivider
                endToEnd = -1
            }.let { binding.buyTypeTab.tvTabDirectBuy.layoutParams = it }

            binding.buyTypeTab.viewTradeInSelected.isVisible = false

            applyTabStyle(binding.buyTypeTab.tvTabTradeIn, false, binding.buyTypeTab.llTabTradeIn).apply {
                startToEnd = -1
                startToStart = R.id.tabDivider
            }.let { binding.buyTypeTab.llTabTradeIn.layoutParams = it }
        }


        // The trade-in tab title is refreshed on every call, whichever tab is selected, because
        // its tag span depends on the selection.
        val tradeInBean = buyTypeData?.itemList?.firstOrNull { it.isTradeIn }
        if (tradeInBean != null) {
            // A label image takes precedence over the text tag; the title is then shown as plain
            // text.
            if (!tradeInBean.tabLabelImg.isNullOrEmpty()) {
                binding.buyTypeTab.ivTabLabel.isVisible = true
                binding.buyTypeTab.tvTabTradeIn.text = tradeInBean.title ?: ""
                ImageLoader.load(binding.buyTypeTab.ivTabLabel, tradeInBean.tabLabelImg)
            } else {
                binding.buyTypeTab.ivTabLabel.isVisible = false
                val tradeInTag = tradeInBean.tradeIn?.tag
                // The red rounded tag follows the title only while the trade-in tab is not
                // selected; once it is selected, the title alone is shown.
                if (!isTradeIn && !tradeInTag.isNullOrEmpty()) {
                    SpanUtils.with(binding.buyTypeTab.tvTabTradeIn)
                        .append(tradeInBean.title ?: "")
                        .append(" ")
                        .setFontSize(10, true)
                        .append(tradeInTag)
                        .setSpans(
                            RoundTagSpan(
                                context,
                                10f,
                                0f,
                                2f,
                                1f,
                                context.getResColor(R.color.es_red1),
                                0.5f,
                                4f
                            )
                        )
                        .create()

                } else {
                    binding.buyTypeTab.tvTabTradeIn.text = tradeInBean.title ?: ""
                }
            }
        }


        // The trade-in card needs both a selected trade-in item and its tradeIn data; otherwise
        // the regular price module is shown, even with the trade-in tab selected. currentBuyType
        // is non-null here because currentTradeIn was read from it.
        val currentTradeIn = currentBuyType?.tradeIn
        if (isTradeIn && currentTradeIn != null) {
            binding.modulePriceAndTag.root.isVisible = false
            binding.tradeInCard.root.isVisible = true
            bindTradeIn(currentBuyType!!)
        } else {
            binding.modulePriceAndTag.root.isVisible = true
            binding.tradeInCard.root.isVisible = false
            bindPrice(data)
        }
    }

    /**
     * Entry point for each bind: hides every section, cancels any countdown, then chooses one
     * layout. Deposit or appointment stock wins first; otherwise a city stock with a set purchase
     * limit gives the rush-buy layout, which takes precedence over the regular price module.
     */
    override fun bindData(data: ProDetailFloorBean) {
        val priceBean = data.data as ProDetailPriceBean

        // The floor background defaults to white and is switched to transparent only in the tab
        // branch.
        data.bgColor = Color.WHITE
        // The timer must be stopped before new data is bound, or the old countdown would keep
        // rewriting these reused text views.
        cancelCountDown()
        binding.appointment.root.isVisible = false
        binding.rushBuy.root.isVisible = false
        binding.modulePriceAndTag.root.isVisible = false
        binding.buyTypeTab.root.isVisible = false
        binding.tradeInCard.root.isVisible = false

        // A null noCacheEntity or cityStock makes depositOrAppointment false, and the rush-buy
        // test below also needs cityStock, so such data always falls through to the regular price
        // module.
        val cityStock = priceBean.noCacheEntity?.cityStock
        val depositOrAppointment = cityStock?.isDepositOrAppointment() == true
        val limitbuy = priceBean.noCacheEntity?.limitbuy

        if (depositOrAppointment) {
            binding.appointment.root.isVisible = true
            bindAppointment(priceBean)
        } else if (priceBean.noCacheEntity?.cityStock != null && limitbuy != null && limitbuy.isSetLimit()) {
            binding.rushBuy.root.isVisible = true
            bindRushBuy(priceBean)
        } else {
            binding.modulePriceAndTag.root.isVisible = true
            lastPriceData = priceBean

            // The tab appears only when both the price bean and the buy-type data ask for it.
            val buyType = priceBean.noCacheEntity?.buyType
            if (priceBean.shouldShowBuyTypeTab && buyType?.shouldShowBuyTypeTab == true) {
                buyTypeData = buyType
                // applyBgColor runs after bgColor becomes transparent so the floor shows through
                // around the tabs, while the price module below gets its own white background.
                data.bgColor = Color.TRANSPARENT

                applyBgColor(data)

                // Keeps the previous selection when its type is still offered, otherwise falls
                // back to the first item. For example, if type B was selected and the new list is
                // [A, B], B stays selected; with [A, C], A becomes selected.
                currentBuyType = buyType.itemList?.firstOrNull { currentBuyType?.type == it.type }
                    ?: buyType.itemList?.firstOrNull()
                binding.buyTypeTab.tvTabDirectBuy.text = buyType.itemList?.firstOrNull { !it.isTradeIn }?.title ?: ""

                binding.buyTypeTab.root.isVisible = true
                binding.modulePriceAndTag.root.setBackgroundColor(Color.WHITE)
                updateBuyTypeTab(priceBean)
            } else {
                // Without the tab, the selection state is cleared so a later payload or tab tap
                // does not redraw stale buy-type data; the module then uses the rounded-top
                // background.
                buyTypeData = null
                currentBuyType = null
                binding.buyTypeTab.root.isVisible = false
                binding.tradeInCard.root.isVisible = false
                binding.modulePriceAndTag.root.setBackgroundResource(R.drawable.bg_top_radius_8)
                bindPrice(priceBean)
            }


        }


        // A special-style background image wins over the configured price background, and it is
        // bound without a link. bindBackground reads section visibility, so it has to run after
        // the branches above.
        if (!priceBean.specialStyle?.backgroundImage.isNullOrEmpty()) {
            bindBackground(priceBean.specialStyle?.backgroundImage, null)
        } else {
            bindBackground(priceBean.priceBgImg, priceBean.priceBgLink)
        }
    }

    /**
     * Fills the regular price module. The shown price may be replaced by the special price when
     * bindSpecialPrice applies, and a struck market price is shown only when it exceeds the price.
     */
    private fun bindPrice(data: ProDetailPriceBean) {
        binding.modulePriceAndTag.layoutPriceTag.isVisible = data.isAppIsFavorPrice
        // True when either background image URL is present; it switches text to white and the
        // coupon pill to a white fill.
        var hasBackgroundImage =
            if (!data.priceBgImg.isNullOrEmpty()) true else !data.specialStyle?.backgroundImage.isNullOrEmpty()
        if (PriceFeatureConfig.isDiscountHintEnabled()) {
            // The member discount tag is used only when it is marked for display and no
            // other-package price is set; otherwise the discount-after-price hint is bound.
            val memberDiscountTag =
                data.noCacheEntity?.memberDiscountTag?.takeIf { it.isDisplay && data.priceForOtherPkg.isNullOrEmpty() }
            if (memberDiscountTag != null) {
                bindMemberDiscountTag(memberDiscountTag)
            } else {
                // With a background image the hint text uses the special style's gradient start
                // colour (red when missing) on a white pill; without one, white text sits on the
                // gradient pill set below.
                bindDiscountAfterPrice(
                    data.discountAfterPrice,
                    binding.modulePriceAndTag.tvProductCouponHint,
                    data.discountPriceForOtherPkg,
                    if (hasBackgroundImage) AppConfigUtils.parseColor(
                        data.specialStyle?.gradientStartColor,
                        colorRed
                    ) else Color.WHITE,
                    22,
                    false,
                    data.hasSelectedPpid
                ) {
                    callback.showPromotionDialogByChosen(tag = "")
                }
                // The background is rebuilt on every bind with a 20dp radius on all four corners,
                // replacing any drawable left by bindMemberDiscountTag.
                binding.modulePriceAndTag.tvProductCouponHint.background = RoundDrawable().apply {
                    val radius = SizeUtils.dp2px(20f)
                    setCorners(radius, radius, radius, radius)
                    if (hasBackgroundImage) {
                        setColor(Color.WHITE)
                    } else {
                        setGradientColors(
                            intArrayOf(
                                ColorUtils.string2Int("#FF6404"),
                                ColorUtils.string2Int("#F21C1C")
                            )
                        )
                    }
                }
            }
        } else {
            binding.modulePriceAndTag.tvProductCouponHint.isVisible = false
        }

        // Special-price views are hidden here and shown again only by bindSpecialPrice, so a
        // previous special price cannot linger.
        binding.modulePriceAndTag.specialPriceTag.root.isVisible = false
        binding.modulePriceAndTag.tvSpecialPrice.isVisible = false
        // Clears a strike-through left from an earlier bind of this reused holder; the other
        // paint flags stay.
        binding.modulePriceAndTag.tvProductPrice.paintFlags =
            binding.modulePriceAndTag.tvProductPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        // The text size and visibility are reset because bindSpecialPrice hides this view on
        // special-price items.
        binding.modulePriceAndTag.tvProductPrice.textSize = 30f
        binding.modulePriceAndTag.tvProductPrice.isVisible = true
        binding.modulePriceAndTag.tvProductPrice.setTextColor(if (hasBackgroundImage) Color.WHITE else colorRed)
        binding.modulePriceAndTag.bottomWiterLine.isVisible = hasBackgroundImage
        binding.modulePriceAndTag.tvRealNameText.setTextOrGone(data.noCacheEntity?.specialPrice?.realNameText)
        binding.modulePriceAndTag.tvRealNameText.setTextColor(
            context.getResColor(
                if (hasBackgroundImage) R.color.c_bfffffff
                else R.color.color_999
            )
        )

        // The yen sign is prefixed to whatever formatNoPriceText returns, and the whole span is
        // then made bold over its full length.
        val numThousandSeparator = AppConfigUtils.formatNoPriceText(data.priceText)
        TextFormatUtil.priceSpannable("\u00A5$numThousandSeparator", 18).apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }.let {
            binding.modulePriceAndTag.tvProductPrice.text = it
        }
        // Market price logic runs only for a real price with no other-package price; the no-price
        // case and the other-package case both end at the final hide.
        if (!AppConfigUtils.isNoPrice(data.priceText)) {
            if (data.priceForOtherPkg.isNullOrEmpty()) {
                // The special price is used only for logged-in users, when the entity flags it as
                // special and its parsed value is above zero; bindSpecialPrice then handles the
                // market price itself, hence the early return.
                if (AppConfigUtils.isLogin(context)
                    && data.noCacheEntity?.specialPrice?.checkIsSpecialPrice() == true
                    && !(AppConfigUtils.parseDouble(data.noCacheEntity?.specialPrice?.specialPrice) <= 0.0)
                ) {
                    bindSpecialPrice(data, hasBackgroundImage)
                    return
                }
                // For example, a market price of 6999 against a price of 5999 shows the struck
                // market price; equal or lower values hide it.
                if (AppConfigUtils.parseDouble(data.marketPrice) > AppConfigUtils.parseDouble(data.priceText)) {
                    binding.modulePriceAndTag.tvMarketPrice.isVisible = true
                    binding.modulePriceAndTag.tvMarketPrice.setTextColor(
                        context.getResColor(
                            if (hasBackgroundImage) R.color.c_bfffffff
                            else R.color.color_999
                        )
                    )
                    SpanUtils.with(binding.modulePriceAndTag.tvMarketPrice)
                        .append("官网价")
                        .append("¥${data.marketPrice}")
                        .setStrikethrough()
                        .create()
                } else {
                    binding.modulePriceAndTag.tvMarketPrice.isVisible = false
                }
                return
            }
        }
        // Reached for no-price text or when an other-package price is set; no market price is
        // shown in either case.
        binding.modulePriceAndTag.tvMarketPrice.isVisible = false
    }

    /**
     * Fills the trade-in card from the selected item. It does nothing without tradeIn data, though
     * updateBuyTypeTab only calls it when that data exists.
     */
    private fun bindTradeIn(itemBean: ProductBuyTypeBean.ItemBean) {
        val tradeIn = itemBean.tradeIn ?: return

        binding.tradeInCard.tvEstimatedPrice.text = TextFormatUtil.priceSpan(tradeIn.estimatedPriceText ?: "", 18)
        binding.tradeInCard.tvTradeInTitle.text =
            HtmlCompat.fromHtml(tradeIn.title ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)

        binding.tradeInCard.tvEstimatedPriceNote.setTextOrGone(itemBean.estimatedPriceNote)
        // The help icon and click handler are set together and cleared together, so a recycled
        // card never keeps a link from another item.
        if (!itemBean.estimatedPriceNoteLink.isNullOrEmpty()) {
            binding.tradeInCard.tvEstimatedPriceNote.setEndDrawableRes(R.mipmap.ic_question_black)
            binding.tradeInCard.tvEstimatedPriceNote.setOnClickListener {
                context.openUrl(itemBean.estimatedPriceNoteLink)
            }
        } else {
            binding.tradeInCard.tvEstimatedPriceNote.setEndDrawable(null)
            binding.tradeInCard.tvEstimatedPriceNote.setOnClickListener(null)
        }

        if (!itemBean.activityBannerImg.isNullOrEmpty()) {
            binding.tradeInCard.bannerSpace.isVisible = true
            binding.tradeInCard.ivActivityBanner.isVisible = true
            ImageLoader.load(binding.tradeInCard.ivActivityBanner, itemBean.activityBannerImg)
        } else {
            binding.tradeInCard.bannerSpace.isVisible = false
            binding.tradeInCard.ivActivityBanner.isVisible = false
        }

        renderTradeInSteps(tradeIn.steps)

        renderTradeInFormulas(tradeIn.items)

        binding.tradeInCard.tvTradeInButton.setTextOrGone(tradeIn.buttonTitle)
        // The listener is always attached, but a click with an empty link does nothing; with a
        // link, the page runs a login check before opening it.
        binding.tradeInCard.tvTradeInButton.setOnClickListener {
            if (tradeIn.link?.isNotEmpty() == true) {
                callback.checkLogin {
                    context.openUrl(tradeIn.link)
                }
            }
        }
    }

    /**
     * Rebuilds the step row from scratch on every call, with an arrow between consecutive steps.
     */
    @SuppressLint("SetTextI18n")
    private fun renderTradeInSteps(steps: List<ProductBuyTypeBean.TradeInBean.StepItem>?) {
        // Removing the old children first keeps repeated binds from stacking duplicate steps.
        binding.tradeInCard.llTradeInSteps.removeAllViews()

        if (steps.isNullOrEmpty()) {
            binding.tradeInCard.llTradeInSteps.isVisible = false
            return
        }
        binding.tradeInCard.llTradeInSteps.isVisible = true

        // Each step is inflated straight into the row, attached to it, and then its arrow is
        // appended after it.
        steps.forEachIndexed { index, step ->
            ItemTradeInStepBinding.inflate(LayoutInflater.from(context), binding.tradeInCard.llTradeInSteps, true).apply {
                tvStepNo.text = step.stepNo.toString()
                tvStepTitle.text = step.title ?: ""
                tvStepSubTitle.setTextOrGone(step.subTitle)

                // Only steps before the last get an arrow, so 3 steps give 5 children: step,
                // arrow, step, arrow, step. Arrows have weight 1 and share the leftover width.
                if (index < steps.size - 1) {
                    val arrowIv = ImageView(context)
                    arrowIv.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        6.dp
                    ).also {
                        it.weight = 1f
                        it.topMargin = 12.dp
                    }
                    arrowIv.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    arrowIv.setImageResource(R.mipmap.ic_step_arrow_right)
                    binding.tradeInCard.llTradeInSteps.addView(arrowIv)
                }
            }
        }
    }

    /**
     * Rebuilds the formula row; the whole formula area is hidden when the list is null or empty.
     */
    @SuppressLint("SetTextI18n")
    private fun renderTradeInFormulas(formulaList: List<ProductBuyTypeBean.TradeInBean.FormulaItem>?) {
        binding.tradeInCard.llTradeInFormula.removeAllViews()

        if (formulaList.isNullOrEmpty()) {
            binding.tradeInCard.llFormulaArea.isVisible = false
            return
        }
        binding.tradeInCard.llFormulaArea.isVisible = true

        val inflater = LayoutInflater.from(context)
        // Each formula view is freshly inflated, so a formula without a link has no click listener
        // and no arrow.
        formulaList.forEach { formula ->
            ItemTradeInFormulaBinding.inflate(inflater, binding.tradeInCard.llTradeInFormula, true).apply {
                tvSymbol.text = formula.symbol ?: ""
                tvValue.text = formula.valueText ?: ""

                tvLabel.text = formula.label
                tvSuffix.setTextOrGone(formula.suffix)
                tvSuffix.setTextColor(ColorParser.parseColor(formula.suffixColor))

                // A linked formula shows an arrow after its label; tapping it opens the link in a
                // web dialog at 0.9 scale.
                if (formula.link?.isNotEmpty() == true) {
                    tvLabel.setEndDrawableRes(R.mipmap.ic_arrow_right_gray_nopadding)
                    layoutFormula.setOnClickListener {
                        if (formula.link?.isNotEmpty() == true) {
                            WebContentDialog(context)
                                .showUrl(formula.link, 0.9f)
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the rush-buy card. The price text comes from priceText, while the struck price
     * comparisons use the parsed noCacheEntity price.
     */
    private fun bindRushBuy(data: ProDetailPriceBean) {

        val limitbuy = data.noCacheEntity?.limitbuy ?: return
        // Parsed once and compared against both the limit-buy market price and the old original
        // price.
        val buy = AppConfigUtils.parseDouble(data.noCacheEntity?.price)
        binding.rushBuy.tvRushPrice.text = TextFormatUtil.priceSpannable("¥${data.priceText}", 18)

        binding.rushBuy.tvMarketPrice.isVisible = false

        val discountOld = AppConfigUtils.parseColor(data.specialStyle?.gradientStartColor, colorRed)
        bindDiscountAfterPrice(
            data.discountAfterPrice,
            binding.rushBuy.tvProductSaveMoney,
            data.discountPriceForOtherPkg,
            discountOld,
            22,
            false,
            data.hasSelectedPpid
        ) {
            callback.showPromotionDialogByChosen(tag = "")
        }

        binding.rushBuy.tvRealNameText.setTextOrGone(data.noCacheEntity?.specialPrice?.realNameText)

        // The limit-buy market price is checked before the old original price, and at most one
        // struck price is shown; if neither exceeds the price, it stays hidden from above.
        if (data.priceForOtherPkg.isNullOrEmpty()) {
            if (AppConfigUtils.parseDouble(limitbuy.marketPrice) > buy) {
                binding.rushBuy.tvMarketPrice.isVisible = true
                SpanUtils.with(binding.rushBuy.tvMarketPrice)
                    .append("官网价").append("¥${limitbuy.marketPrice}")
                    .setStrikethrough()
                    .create()
            } else if (AppConfigUtils.parseDouble(limitbuy.oldOriginalPrice) > buy) {
                binding.rushBuy.tvMarketPrice.isVisible = true
                SpanUtils.with(binding.rushBuy.tvMarketPrice)
                    .append("原价").append("¥${limitbuy.oldOriginalPrice}")
                    .setStrikethrough()
                    .create()
            }
        }

        // Status code 1 counts down to the start time, and any other status counts down to the end
        // time. Hyphens are stripped before parsing, and the parsed number is treated as seconds
        // below.
        val endTimeMs = if (limitbuy.statusCode == 1) {
            AppConfigUtils.parseLong(limitbuy.toStartTime.replace("-", ""))
        } else {
            AppConfigUtils.parseLong(limitbuy.toEndTime.replace("-", ""))
        }

        binding.rushBuy.ivRushTag.setImageResource(R.mipmap.ic_whole_network_buy)

        // After layout, the tag image is made fully transparent if the savings text's right edge
        // passes the tag's left edge, so the two never overlap on screen.
        if (binding.rushBuy.tvProductSaveMoney.isVisible) {
            binding.rushBuy.tvProductSaveMoney.post {
                binding.rushBuy.ivRushTag.alpha =
                    if (binding.rushBuy.tvProductSaveMoney.right > binding.rushBuy.ivRushTag.left) 0f else 1f
            }
        } else {
            binding.rushBuy.ivRushTag.alpha = 1f
        }
        ImageUtils.loadResource(R.drawable.bg_rush, binding.rushBuy.backIv)

        // For locally cached data the countdown is made invisible but keeps its space, and no
        // timer is started.
        if (data.noCacheEntity?.isLocalCache == true) {
            binding.rushBuy.llCountDown.isInvisible = true
            return
        }

        // The remaining time subtracts the time since the data was fetched. For example, 3600
        // seconds fetched 10 seconds ago gives 3,600,000 - 10,000 = 3,590,000 ms.
        val countDownInit =
            endTimeMs * 1000L - (System.currentTimeMillis() - data.noCacheEntity!!.localRetrieveTime)
        if (countDownInit <= 0) {
            binding.rushBuy.llCountDown.isVisible = false
            return
        }

        val tag = ""
        binding.rushBuy.llCountDown.isVisible = true
        startCountDown(
            countDownInit,
            tag,
            binding.rushBuy.numberDaysTv,
            binding.rushBuy.tvRushCountDownHour,
            binding.rushBuy.tvRushCountDownMinute,
            binding.rushBuy.tvRushCountDownSecond,
            discountOld
        )
    }

    /**
     * Fills the deposit or appointment card, then starts the deposit countdown when one applies.
     */
    @SuppressLint("SetTextI18n")
    private fun bindAppointment(data: ProDetailPriceBean) {

        val cityStockBean = data.noCacheEntity?.cityStock ?: return

        val discountOld = AppConfigUtils.parseColor(data.specialStyle?.gradientStartColor, colorRed)
        binding.appointment.apply {
            // Starts invisible, keeping its space; bindAppointmentInfo makes it visible only when
            // it has a deposit tag or discount to show.
            tvProductSaveMoney.isInvisible = true
            ImageUtils.loadResource(R.drawable.bg_rush, backImg)
            bindDeposit(this, data)
            bindAppointmentInfo(
                cityStockBean,
                data.hasSelectedPpid,
                data.discountPriceForOtherPkg,
                data.discountAfterPrice,
                discountOld,
                tvProductSaveMoney,
                numberAppointmentsTv,
                tvOnSaleTime
            )
            tvRealNameText.setTextOrGone(data.noCacheEntity?.specialPrice?.realNameText)
        }

        // Plain appointments have no countdown tag area.
        if (!cityStockBean.isIsDeposit) {
            binding.appointment.flAppointmentTagArea.isVisible = false
            return
        }

        // Cached data leaves the tag area invisible but laid out, without a timer.
        if (data.noCacheEntity!!.isLocalCache) {
            binding.appointment.flAppointmentTagArea.isInvisible = true
            return
        }

        // During the appointment window the countdown runs to the deposit start; otherwise it runs
        // to the deposit end. Both values are parsed as seconds and reduced by the time since
        // fetch.
        val timeFN =
            if (cityStockBean.isInAppointTime) cityStockBean.depositToStartDis else cityStockBean.depositToEndDis
        val countDownInit =
            AppConfigUtils.parseLong(timeFN) * 1000 - (System.currentTimeMillis() - data.noCacheEntity!!.localRetrieveTime)

        if (countDownInit <= 0) {
            binding.appointment.flAppointmentTagArea.isVisible = false
            return
        }


        val tag = ""
        binding.appointment.flAppointmentTagArea.isVisible = true
        startCountDown(
            countDownInit,
            tag,
            binding.appointment.numberDaysTv,
            binding.appointment.tvCountDownHour,
            binding.appointment.tvCountDownMinute,
            binding.appointment.tvCountDownSecond,
            discountOld
        )
    }

    /**
     * Fills the tag beside the deposit price and the appointment count. The deposit and
     * plain-appointment branches each set the visibility of every view they use.
     */
    private fun bindAppointmentInfo(
        cityStockBean: DetailNoCacheEntity.CityStockBean,
        hasPpid: Boolean,
        discountPriceForOtherPkg: Double? = null,
        discountAfterPrice: DetailNoCacheEntity.DiscountAfterPriceBean?,
        titleOldColor: Int,
        depositBookBg: RoundButton,
        bookBg: TextView,
        tvTime: TextView
    ) {
        // Deposit items hide the sale time and count and show the deposit icon. The tag text is
        // first set to the deposit total and may be replaced by the discount binding below.
        if (cityStockBean.isIsDeposit) {
            tvTime.isVisible = false
            depositBookBg.text = "可抵¥${cityStockBean.depositInfo.total}"
            depositBookBg.setTextColor(titleOldColor)

            bookBg.isVisible = false
            // A VIP icon URL, when present, replaces the default deposit icon.
            if (!cityStockBean.depositInfo.vipDepositIcon.isNullOrEmpty()) {
                ImageLoader.load(
                    binding.appointment.depositBookIv,
                    cityStockBean.depositInfo?.vipDepositIcon
                )
            } else {
                ImageLoader.loadRes(
                    binding.appointment.depositBookIv, R.mipmap.ic_deposit_book
                )
            }
            binding.appointment.depositBookIv.isVisible = true
            binding.appointment.flAppointmentTagArea.isVisible = true
            // The 50dp value is used as a large corner radius so the tag ends look round.
            try {
                val discountAreaByPkgSize = DensityUtil.dip2px(context, 50f)
                // When the total exceeds the deposit money, the tag is shown at 12sp with three of
                // its four corners rounded; otherwise, if there is a discount, a fully rounded
                // pill at 14sp is shown instead. With neither, the tag stays invisible as set in
                // bindAppointment.
                if (AppConfigUtils.parseDouble(
                        cityStockBean.depositInfo.total
                    ) > AppConfigUtils.parseDouble(
                        cityStockBean.depositInfo.money
                    )
                ) {
                    depositBookBg.isVisible = true
                    depositBookBg.textSize = 12f
                    DensityUtil.dip2px(context, 6f).let {
                        depositBookBg.setPadding(
                            it,
                            DensityUtil.dip2px(context, 4f),
                            it,
                            DensityUtil.dip2px(context, 4f)
                        )
                    }
                    depositBookBg.setCompoundDrawables(null, null, null, null)
                    depositBookBg.setCornerRadii(
                        discountAreaByPkgSize, discountAreaByPkgSize,
                        discountAreaByPkgSize, 0
                    )
                } else if (discountAfterPrice != null && !discountAfterPrice.isDataEmpty) {
                    // The 50dp radius is applied first; the inner 8dp value then sets only the
                    // horizontal padding, with 2dp vertical padding.
                    depositBookBg.isVisible = true
                    depositBookBg.setRadius(discountAreaByPkgSize)
                    val discountAreaByPkgSize = DensityUtil.dip2px(context, 8f)
                    val discountAreaTitleHeight = DensityUtil.dip2px(context, 2f)
                    depositBookBg.setPadding(
                        discountAreaByPkgSize,
                        discountAreaTitleHeight,
                        discountAreaByPkgSize,
                        discountAreaTitleHeight
                    )
                    depositBookBg.textSize = 14f
                    bindDiscountAfterPrice(
                        discountAfterPrice,
                        depositBookBg,
                        discountPriceForOtherPkg,
                        titleOldColor, 22,
                        false,
                        hasPpid
                    ) {
                        callback.showPromotionDialogByChosen(tag = "")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }


            // The same post-layout overlap check as the rush card: the deposit icon is made
            // transparent when the tag's right edge passes the icon's left edge.
            if (depositBookBg.isVisible) {
                depositBookBg.post {
                    binding.appointment.depositBookIv.alpha =
                        if (depositBookBg.right > binding.appointment.depositBookIv.left) 0f else 1f
                    LogUtil.debug("depositBookIv.isInvisible: ${depositBookBg.right}, ${binding.appointment.depositBookIv.left}, ${binding.appointment.depositBookIv.width}")
                }
            } else {
                binding.appointment.depositBookIv.alpha = 1f
            }
        } else {
            // Plain appointments show the appointment count at 12sp and the on-sale time, which is
            // hidden when that text is missing.
            binding.appointment.depositBookIv.isVisible = false
            binding.appointment.flAppointmentTagArea.isVisible = false
            bookBg.isVisible = true
            SpanUtils.with(bookBg)
                .append("已预约").setFontSize(12, true)
                .append("${cityStockBean.appointCount}人").setFontSize(12, true)
                .create()
            tvTime.setTextColor(titleOldColor)
            tvTime.setTextOrGone(cityStockBean.onSaleTimeText)
        }
    }

    /**
     * Fills the price column of the deposit or appointment card; deposit items show the deposit
     * amount plus an activity or original price, and appointments show the booking message with
     * the price.
     */
    private fun bindDeposit(
        promotionsDetailAppointmentInfoBinding: StubAppointmentNumberBinding,
        data: ProDetailPriceBean
    ) {
        val cityStockBean = data.noCacheEntity?.cityStock ?: return
        if (cityStockBean.isIsDeposit) {
            promotionsDetailAppointmentInfoBinding.tvDepositPrice.isVisible = true

            // The deposit title falls back to a fixed label when empty; the label, currency sign
            // and amount are set at 14, 18 and 24 sizes.
            SpanUtils.with(promotionsDetailAppointmentInfoBinding.tvDepositPrice)
                .append(cityStockBean.depositInfo?.title?.takeIf { !it.isNullOrEmpty() } ?: "订金")
                .setFontSize(14, true)
                .append("¥").setFontSize(18, true).setBold()
                .append(cityStockBean.depositInfo.money).setBold()
                .setFontSize(24, true)
                .create()

            // A positive on-hand price shows both the activity price and the original price struck
            // through.
            val originalPrice = AppConfigUtils.parseDouble(cityStockBean.depositInfo.onHandPrice)
            if (originalPrice > 0) {
                promotionsDetailAppointmentInfoBinding.tvActivityPrice.isVisible = true
                promotionsDetailAppointmentInfoBinding.tvActivityPrice.text =
                    "活动到手¥${AppConfigUtils.formatNoPriceText(originalPrice.toString())}"

                promotionsDetailAppointmentInfoBinding.tvAppointmentPrice.isVisible = true
                // The strike starts at index 3, after the two-character label and the yen sign, so
                // only the amount is struck.
                promotionsDetailAppointmentInfoBinding.tvAppointmentPrice.text =
                    SpannableStringBuilder("原价¥${AppConfigUtils.formatNoPriceText(cityStockBean.depositInfo.originalPrice)}")
                        .apply {
                            setSpan(
                                StrikethroughSpan(),
                                3,
                                length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }

            } else {
                promotionsDetailAppointmentInfoBinding.tvAppointmentPrice.isVisible = false
                // When the deposit money equals the total, the current price is shown under the
                // short-name label; otherwise no activity price is shown.
                if (AppConfigUtils.parseDouble(cityStockBean.depositInfo.money) == AppConfigUtils.parseDouble(cityStockBean.depositInfo.total)) {
                    promotionsDetailAppointmentInfoBinding.tvActivityPrice.isVisible = true
                    promotionsDetailAppointmentInfoBinding.tvActivityPrice.text =
                        "${context.getString(R.string.comp_pririlix_short_name)}价¥${data.currentPrice ?: ""}"
                } else {
                    promotionsDetailAppointmentInfoBinding.tvActivityPrice.isVisible = false
                }
            }

            // Hiding the prices leaves the deposit text alone, so it is centred vertically once
            // the views are measured.
            if (cityStockBean.depositInfo?.isHidePrice == true) {
                promotionsDetailAppointmentInfoBinding.tvActivityPrice.isVisible = false
                promotionsDetailAppointmentInfoBinding.tvAppointmentPrice.isVisible = false

                // Vertically centre the deposit text once the views are measured
                promotionsDetailAppointmentInfoBinding.tvDepositPrice.post {
                    val pvHeight = promotionsDetailAppointmentInfoBinding.tvDepositPrice.measuredHeight
                    val vHeight = promotionsDetailAppointmentInfoBinding.root.measuredHeight
                    val hHeight = promotionsDetailAppointmentInfoBinding.layoutBottom.measuredHeight
                    // For example, a 120px root, 40px deposit text and 30px bottom layout give a
                    // top margin of (120 - 40 - 30) / 2 = 25px.
                    val marginTop = (vHeight - pvHeight - hHeight) / 2
                    (promotionsDetailAppointmentInfoBinding.tvDepositPrice.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                        topMargin = marginTop
                        promotionsDetailAppointmentInfoBinding.tvDepositPrice.layoutParams = this
                    }
                }


            } else {
                // With prices visible, the fixed 8dp margin is restored, undoing any centring from
                // an earlier bind.
                adjustDepositMargin(promotionsDetailAppointmentInfoBinding)
            }

            promotionsDetailAppointmentInfoBinding.ivTips.isVisible =
                !cityStockBean.depositInfo?.titleUrl.isNullOrEmpty()
            promotionsDetailAppointmentInfoBinding.ivTips.setOnClickListener {
                context.openUrl(cityStockBean.depositInfo?.titleUrl)
            }
        } else {
            adjustDepositMargin(promotionsDetailAppointmentInfoBinding)
            promotionsDetailAppointmentInfoBinding.tvActivityPrice.isVisible = false
            promotionsDetailAppointmentInfoBinding.tvDepositPrice.isVisible = false
            promotionsDetailAppointmentInfoBinding.tvAppointmentPrice.isVisible = true
            // The price text is split at its first dot, so "5999.00" shows "5999" at size 30 and
            // ".00" at size 18, while "5999" shows only the integer part.
            SpanUtils.with(promotionsDetailAppointmentInfoBinding.tvAppointmentPrice)
                .append("    ${data.noCacheEntity?.cityStock?.productLabelBookingMsg ?: ""}  ")
                .setFontSize(12, true)
                .append("¥").setFontSize(18, true).setBold()
                .apply {
                    val price =
                        AppConfigUtils.formatNoPriceText(data.noCacheEntity?.price ?: "")
                            .split(".")
                    append(price.getOrNull(0) ?: "").setFontSize(30, true).setBold()
                    price.getOrNull(1)?.let { append(".${it}").setFontSize(18, true).setBold() }
                }
                .create()
            promotionsDetailAppointmentInfoBinding.ivTips.isVisible = false
        }
    }

    /**
     * Resets the deposit text's top margin to 8dp; the params are reassigned so the change is laid
     * out.
     */
    private fun adjustDepositMargin(promotionsDetailAppointmentInfoBinding: StubAppointmentNumberBinding) {
        (promotionsDetailAppointmentInfoBinding.tvDepositPrice.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            topMargin = 8.dp
            promotionsDetailAppointmentInfoBinding.tvDepositPrice.layoutParams = this
        }
    }

    /**
     * Replaces the regular price with the special price, shows the special tag, and hides the
     * favour-price tag.
     */
    private fun bindSpecialPrice(data: ProDetailPriceBean, hasBgImg: Boolean) {
        binding.modulePriceAndTag.tvSpecialPrice.isVisible = true
        binding.modulePriceAndTag.tvProductPrice.isVisible = false
        // noCacheEntity and specialPrice are both non-null here, since bindPrice only calls this
        // after checkIsSpecialPrice returned true on them.
        val specialPriceText = AppConfigUtils.formatPrice(data.noCacheEntity!!.specialPrice.specialPrice)
        bindMarketPrice(
            data.marketPrice,
            data.noCacheEntity?.price,
            specialPriceText
        )
        binding.modulePriceAndTag.specialPriceTag.root.isVisible = true
        binding.modulePriceAndTag.specialPriceTag.ivTag.isVisible = true
        SpanUtils.with(binding.modulePriceAndTag.tvSpecialPrice)
            .append("¥").setFontSize(18, true).setBold()
            .append(specialPriceText).setFontSize(22, true).setBold()
            .create()
        binding.modulePriceAndTag.layoutPriceTag.isVisible = false

        binding.modulePriceAndTag.tvSpecialPrice.setTextColor(if (hasBgImg) Color.WHITE else colorRed)
    }

    /**
     * Chooses which struck price to show next to a special price; all three values must be numeric
     * text, because the BigDecimal constructor throws NumberFormatException otherwise.
     */
    private fun bindMarketPrice(marketPrice: String?, price: String?, specialPrice: String) {
        val marketPriceText = AppConfigUtils.formatPrice(marketPrice)
        val priceText = AppConfigUtils.formatPrice(price)

        val tvColor = ColorUtils.getColor(R.color.es_gr)
        // The regular price wins over the market price. For example, a price of 5999 and a special
        // price of 5499 show the struck 5999, labelled with the short-name price or the
        // original-price label depending on useShortNamePrice.
        if (BigDecimal(priceText)
                .compareTo(BigDecimal(specialPrice)) > 0
        ) {
            binding.modulePriceAndTag.tvMarketPrice.isVisible = true
            SpanUtils.with(binding.modulePriceAndTag.tvMarketPrice)
                .append(
                    (if (AppConfigUtils.useShortNamePrice())
                        context.getString(R.string.comp_pririlix_short_name) + "价" else "原价")
                )
                .setForegroundColor(tvColor).setFontSize(13, true)
                .append("¥$priceText")
                .setStrikethrough().setFontSize(13, true).setForegroundColor(tvColor)
                .create()
        } else if (BigDecimal(marketPriceText)
                .compareTo(BigDecimal(specialPrice)) > 0
        ) {
            // The struck text uses the raw marketPrice string, not the formatted one used in the
            // comparison.
            binding.modulePriceAndTag.tvMarketPrice.isVisible = true
            SpanUtils.with(binding.modulePriceAndTag.tvMarketPrice)
                .append(
                    (
                            " 官网价")
                )
                .setForegroundColor(tvColor).setFontSize(13, true)
                .append("¥$marketPrice")
                .setStrikethrough().setFontSize(13, true).setForegroundColor(tvColor)
                .create()
        } else {
            binding.modulePriceAndTag.tvMarketPrice.isVisible = false
        }
    }

    /**
     * Picks where the background image goes: the rush and appointment backgrounds take it when
     * either card is shown or when there is no URL, and otherwise the price module shows it with a
     * link.
     */
    private fun bindBackground(bgImgUrl: String?, linkUrl: String?) {

        // The URL is loaded into both card backgrounds, whichever one is visible, which replaces
        // the default rush drawable loaded earlier in the bind.
        if (bgImgUrl.isNullOrEmpty() || binding.appointment.root.isVisible || binding.rushBuy.root.isVisible) {
            (binding.rushBuy.backIv).let {
                if (!bgImgUrl.isNullOrEmpty()) ImageUtils.loadUrl(bgImgUrl, it)
            }
            (binding.appointment.backImg).let {
                if (!bgImgUrl.isNullOrEmpty()) ImageUtils.loadUrl(bgImgUrl, it)
            }
            binding.modulePriceAndTag.ivProductPriceBg.isVisible = false
        } else {
            // The link handler is set on every bind; a null link is passed to the router as it is.
            binding.modulePriceAndTag.ivProductPriceBg.isVisible = true
            (binding.modulePriceAndTag.ivProductPriceBg).let {
                if (!bgImgUrl.isNullOrEmpty()) ImageUtils.loadUrl(bgImgUrl, it)
            }
            binding.modulePriceAndTag.ivProductPriceBg.setOnClickListener {
                Router.RouterBuilder()
                    .setUrl(linkUrl)
                    .setContext(it.context)
                    .go()
            }
        }
    }

    /**
     * Colours the hour, minute and second views, shows the first value at once, and then ticks
     * once a second. The day view keeps its own colour.
     */
    private fun startCountDown(
        countDownInit: Long,
        tag: String,
        tvDay: TextView,
        tvHour: TextView,
        tvMinute: TextView,
        tvSecond: TextView,
        countDownColor: Int
    ) {

        tvHour.setTextColor(countDownColor)
        tvMinute.setTextColor(countDownColor)
        tvSecond.setTextColor(countDownColor)
        // Formatting before starting fills the views right away instead of waiting for the first
        // tick.
        formatCountDown(countDownInit, tag, tvDay, tvHour, tvMinute, tvSecond)

        // The timer is stored in the single field, so bindData can cancel it; onFinish clears the
        // field and leaves the last tick's text in place.
        countDownTimer =
            object : CountDownTimer(countDownInit, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    formatCountDown(millisUntilFinished, tag, tvDay, tvHour, tvMinute, tvSecond)
                }

                override fun onFinish() {
                    cancelCountDown()
                }
            }.start()
    }

    /**
     * Splits milliseconds into days, hours, minutes and seconds; the seconds are truncated, not
     * rounded.
     */
    private fun formatCountDown(
        countDownValue: Long,
        tag: String,
        tvDay: TextView,
        tvHour: TextView,
        tvMinute: TextView,
        tvSecond: TextView
    ) {
        // For example, 90,061,000 ms gives 1501 total minutes, which is 1 day, 1 hour, 1 minute;
        // the seconds are 90,061,000 mod 86,400,000 mod 60,000 / 1000 = 1.
        val totalMinute = countDownValue / (60 * 1_000)
        val day = (totalMinute / (24 * 60)).toInt()
        val hour = ((totalMinute % (24 * 60)) / 60).toInt()
        val minute = ((totalMinute % (24 * 60)) % 60).toInt()
        val second = ((countDownValue % (24 * 60 * 60 * 1000)) % (60 * 1_000) / 1000).toInt()

        // The day view shows the day count with a suffix only when at least one day is left;
        // otherwise it shows tag, which both callers pass as an empty string.
        tvDay.text = if (day > 0) "$day 天" else tag
        tvHour.text = String.format("%02d", hour)
        tvMinute.text = String.format("%02d", minute)
        tvSecond.text = String.format("%02d", second)
    }

    /**
     * Safe to call with no timer running; clearing the field also makes the next start the only
     * owner.
     */
    private fun cancelCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Styles the coupon hint as a member discount tag: the server sets its text and text colour,
     * and a left-to-right gradient with a 10dp radius fills the background.
     */
    private fun bindMemberDiscountTag(data: DetailNoCacheEntity.MemberDiscountTagBean) {
        binding.modulePriceAndTag.tvProductCouponHint.isVisible = true
        binding.modulePriceAndTag.tvProductCouponHint.textSize = 12f
        binding.modulePriceAndTag.tvProductCouponHint.text = data.text
        binding.modulePriceAndTag.tvProductCouponHint.setCompoundDrawables(null, null, null, null)
        binding.modulePriceAndTag.tvProductCouponHint.setTextColor(TextFormatUtil.toColorInt(data.textColor))

        val colors = intArrayOf(TextFormatUtil.toColorInt(data.startColor), TextFormatUtil.toColorInt(data.endColor))
        GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors).apply {
            cornerRadius = DensityUtil.dip2px(context, 10f).toFloat()
        }.also {
            // Any click listener or compound drawable set on this reused view by an earlier
            // discount binding is removed, so this tag cannot be tapped.
            binding.modulePriceAndTag.tvProductCouponHint.setOnClickListener(null)
            binding.modulePriceAndTag.tvProductCouponHint.background = it
        }
    }

    /**
     * Only BuyTypePayload is handled; any other payload is ignored without a rebind.
     */
    override fun updatePayload(payload: Any) {
        if (payload is BuyTypePayload) {
            selectBuyType(payload.buyType)
        }
    }

    /**
     * Styles one tab and returns the layout params of the third view, changed in place, for the
     * caller to add constraints and reassign. Despite its name, that view is the tab container,
     * not a divider.
     */
    private fun applyTabStyle(
        button: RoundButton,
        selected: Boolean,
        divider: View
    ): ConstraintLayout.LayoutParams {
        // The caller reassigns these params after editing them; that reassignment is what requests
        // a new layout, since mutating the params alone does not.
        val lp = (divider.layoutParams as ConstraintLayout.LayoutParams)
        if (selected) {
            button.textSize = 16f
            button.typeface = Typeface.DEFAULT_BOLD
            divider.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
            lp.topMargin = 0
        } else {
            button.textSize = 14f
            button.typeface = Typeface.DEFAULT
            divider.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#EDEEF0"))
            lp.topMargin = 4.dp
        }
        return lp
    }

}
