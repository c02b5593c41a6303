/*
 * Binds the product-detail nearby-store floor, showing the shop name and distance, stock and
 * opening or delivery status lines, a real-machine button and a carousel of customer-service
 * staff. bindData casts the floor data to ProStoreFloorData and binds the staff banner first. It
 * then shows an empty-store prompt when the store name is empty, or calls bindShop, which sends
 * both status lines through bindStatus. bindStatus builds one span from a coloured status with an
 * icon, optional delivery info, and then either plain stock text or a bordered business-state tag
 * followed by opening hours. The banner's inner adapter opens a mini program and records a
 * statistics event when a staff entry is tapped.
 */
package com.ch999.product.adapter.holder

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.ch999.jiujibase.data.CustomerServiceBean
import com.ch999.jiujibase.data.DeliveryTimeInfo
import com.ch999.jiujibase.data.StoreOpenState
import com.ch999.jiujibase.data.buildSpan
import com.ch999.jiujibase.databinding.ItemShopCustomerServiceBannerBinding
import com.ch999.jiujibase.exposure.trackExposure
import com.ch999.jiujibase.util.AppConfigUtils
import com.ch999.jiujibase.util.RoundTagSpan
import com.ch999.jiujibase.util.getScaledDrawable
import com.ch999.jiujibase.util.parseColor
import com.ch999.jiujibase.util.setOnSafeClickListener
import com.ch999.lib.common.extension.dpToPx
import com.ch999.lib.statistics.StatisticsApi
import com.ch999.product.R
import com.ch999.product.adapter.holder.base.ProDetailBaseHolder
import com.ch999.product.data.DetailNoCacheEntity
import com.ch999.product.data.ProDetailFloorBean
import com.ch999.product.data.ProStoreFloorData
import com.ch999.product.databinding.ItemProductNearbyStoreBinding
import com.ch999.product.detail.staffmode.util.StaffImageLoader
import com.ch999.product.helper.ProductListContract.ProductListView
import com.ch999.util.CenterAlignImageSpan
import com.scorpio.mylib.Tools.StringUtil
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.indicator.BaseIndicator
import com.youth.banner.indicator.RoundLinesIndicator

@SuppressLint("SetTextI18n")
class ProDetailNearbyStoreHolder(
    parent: ViewGroup,
    private val callBack: ProductListView
) : ProDetailBaseHolder<ItemProductNearbyStoreBinding>(
    ItemProductNearbyStoreBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
) {

    /**
     * The store click passes an empty string to the callback, exposure tracking is registered once
     * per holder, and the banner indicator's selected line is widened to 8dp.
     */
    init {
        binding.storeView.setOnClickListener {
            callBack.onStoreClick("")
        }
        binding.root.trackExposure("商详送货模块曝光")
        val indicator: BaseIndicator = RoundLinesIndicator(binding.root.context)
        indicator.indicatorConfig?.selectedWidth = 8.dpToPx()
        binding.staffBanner.setIndicator(indicator)
    }

    /**
     * Status codes map to colours: 1 and any unknown code give red, 3 and 7 give orange, and 4 and
     * 8 give grey. For example, status 7 gives es_o1.
     */
    private fun getStockColor(status: Int): Int {
        val color = when (status) {
            1 -> R.color.es_red1
            3 -> R.color.es_o1
            4 -> R.color.color_999
            7 -> R.color.es_o1
            8 -> R.color.color_999
            else -> R.color.es_red1
        }
        return ColorUtils.getColor(color)
    }

    /**
     * Only 1, 7 and 8 have their own arrow, so 3, 4 and unknown codes take the red arrow. Explicit
     * 14x12dp bounds give the drawable a size when it is inserted as an inline image.
     */
    private fun getStatusIcon(status: Int): Drawable {
        val icon = ResourceUtils.getDrawable(
            when (status) {
                1 -> R.mipmap.ic_red_next
                7 -> R.mipmap.ic_next_orange
                8 -> R.mipmap.ic_arrow_right_gray_nopadding
                else -> R.mipmap.ic_red_next
            }
        )
        icon.setBounds(
            0,
            0,
            SizeUtils.dp2px(14f),
            SizeUtils.dp2px(12f)
        )
        return icon
    }

    /**
     * Reuses shopOpenTime as an "address stock" prompt with an arrow, and hides the stock line and
     * the real-machine button. bindShop later clears this arrow with setEndDrawable(null, 0) if
     * the holder is bound again.
     */
    private fun showEmptyState() {
        val ctx = binding.root.context
        binding.realMachineButton.visibility = View.GONE
        binding.shopName.text = ctx.getString(R.string.no_store_prompt)
        binding.shopOpenTime.text = ctx.getString(R.string.view_address_stock)
        binding.shopOpenTime.setEndDrawable(
            ResourceUtils.getDrawable(R.mipmap.ic_new_arrow_right),
            SizeUtils.dp2px(14f)
        )
        binding.shopStock.visibility = View.GONE
    }

    private fun bindShop(bean: DetailNoCacheEntity.ShopStockBean.ShopListBean) {
        val ctx = binding.root.context
        // The enabled state and name colour are reset on every bind because the view may still
        // hold an earlier style.
        val nameTv = binding.shopName.apply {
            isEnabled = true
            setTextColor(ContextCompat.getColor(ctx, R.color.es_b))
        }
        // The text "image" is only a slot for the location-icon span. The distance that follows is
        // drawn at font size 9.
        if (!bean.distance.isNullOrEmpty()) {
            SpanUtils.with(nameTv)
                .append(bean.name)
                .append("  ")
                .append("image")
                .setSpans(CenterAlignImageSpan(ctx.getScaledDrawable(R.mipmap.ic_location_black_border, 12)))
                .append(" ")
                .setFontSize(9)
                .append(bean.distance)
                .create()
        } else {
            nameTv.text = bean.name
        }

        // finalStatus stays empty unless stockText is empty, so the status text appears on only
        // one line. With stock text "有货" it goes on the stock line; with no stock text it moves to
        // the open-time line and the stock line is hidden.
        var finalStatus: String? = ""
        val stockStatus = bean.statusText
        val stockText = bean.stockText
        binding.shopStock.apply {
            // Passing null for business state and delivery info forces bindStatus into the plain
            // stock-text branch.
            bindStatus(
                this,
                stockStatus,
                stockText,
                bean.status,
                null,
                null,
                false
            )
            visibility = if (bean.stockText.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        binding.shopOpenTime.apply {
            if (bean.stockText.isNullOrEmpty()) {
                finalStatus = bean.statusText
            }

            bindStatus(
                this,
                finalStatus,
                SpanUtils.with(null).also {
                    if (!StringUtil.isEmpty(bean.openTime)) it
                        .append("营业时间").append(" ")
                        .append(bean.openTime)
                }.create(),
                bean.status,
                bean.businessStatus,
                bean.deliveryTimeInfo,
                bean.isHideShopOpenTimeSwitch
            )

            setEndDrawable(null, 0)
        }
        binding.realMachineButton.isGone = bean.realMachineImg.isNullOrEmpty()
    }

    /**
     * Replaces the view's text with a span in a fixed order: status, then icon, then delivery
     * line, then either the stock text or the business tag and opening time. Each SpanUtils style
     * call applies to the segment appended just before it.
     */
    private fun bindStatus(
        view: TextView,
        status: CharSequence?,
        stockStatus: CharSequence,
        bizStatus: Int,
        businessStatus: StoreOpenState?,
        deliveryTimeInfo: DeliveryTimeInfo?,
        hideOpenTimeSwitch: Boolean
    ) {
        SpanUtils.with(view).apply {
            append(status ?: "")
            // Only status 1 is bold. The colour from getStockColor applies to the status segment
            // alone.
            if (bizStatus == 1) {
                setBold()
            }
            setForegroundColor(getStockColor(bizStatus))
            // The arrow and spacing are added only when there is status text, so an empty status
            // adds nothing before the delivery line.
            if (!status.isNullOrEmpty()) {
                appendImage(getStatusIcon(bizStatus))
                append("  ")
            }
            // buildSpan is called on a nullable receiver, and a null result skips the delivery
            // segment.
            val deliveryLine = deliveryTimeInfo.buildSpan(view.context)
            if (deliveryLine != null) {
                append(deliveryLine)
            }
            // With no business state, or one whose data is empty, the stock text is shown.
            // Otherwise the state text is drawn as a rounded bordered tag in statusColor, used for
            // both border and text.
            if (businessStatus == null || businessStatus.isDataEmpty()) {
                append(stockStatus)
                    .apply {
                        // Plain strings are greyed, while a SpannableStringBuilder keeps its own
                        // styling.
                        if (stockStatus !is SpannableStringBuilder) {
                            setForegroundColor(
                                ColorUtils.getColor(R.color.font_sub)
                            )
                        }
                    }
            } else {
                val color = businessStatus!!.statusColor.parseColor()
                if (!businessStatus.statusText.isNullOrEmpty()) {
                    append(businessStatus.statusText!!)
                        .setSpans(
                            RoundTagSpan(
                                view.context,
                                10f,
                                0f,
                                4f,
                                1f,
                                color,
                                0.5f,
                                3f
                            )
                                .apply {
                                    setTextColor(color)
                                }
                        )
                    append(" ")
                }
                // Opening hours are appended unless there is both a delivery line and an active
                // hide switch. For example, delivery info with the switch set hides openTime, and
                // without delivery info openTime always shows.
                if (deliveryLine == null || !hideOpenTimeSwitch) {
                    append(businessStatus.openTime ?: "")
                        .setForegroundColor(ColorUtils.getColor(R.color.font_sub))
                }

            }
        }.create()
    }

    /**
     * The cast assumes this holder only receives store floors, so any other data type throws
     * ClassCastException.
     */
    override fun bindData(item: ProDetailFloorBean) {
        val data = (item.data as ProStoreFloorData)
        // Staff services are bound before the shop views. A null ppid becomes an empty string for
        // statistics.
        bindServices(item.ppid ?: "", data.wechatService)
        data.store.name.run {
            if (this.isNullOrEmpty()) {
                showEmptyState()
            } else {
                bindShop(data.store)
            }
        }
    }

    /**
     * An empty or null list hides the banner. Otherwise a new adapter is set on each call.
     */
    fun bindServices(ppid: String, list: List<CustomerServiceBean>?) {
        if (list.isNullOrEmpty()) {
            binding.staffBanner.visibility = View.GONE
        } else {
            binding.staffBanner.visibility = View.VISIBLE
            binding.staffBanner.setAdapter(ServiceBannerAdapter(ppid, list))
            // Auto-scroll runs only when there is more than one staff card.
            if (list.size > 1) binding.staffBanner.start()
            else binding.staffBanner.stop()
        }
    }

    /**
     * An inner class so it can reach the holder's resources. It keeps ppid for click statistics.
     */
    private inner class ServiceBannerAdapter(
        private val ppid: String,
        list: List<CustomerServiceBean>,
    ) :
        BannerAdapter<CustomerServiceBean, ServiceBannerAdapter.ServiceViewHolder>(list) {

        /**
         * The background, 8dp padding and margins are set in code. The margins apply only if the
         * inflated root has MarginLayoutParams.
         */
        override fun onCreateHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
            val b = ItemShopCustomerServiceBannerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            b.root.setBackgroundResource(R.drawable.bg_f7f8fa_corner8)
            val padding = 8.dpToPx()
            b.root.setPadding(padding, padding, padding, padding)
            (b.root.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
                leftMargin = 0
                rightMargin = 10.dpToPx()
                bottomMargin = 12.dpToPx()
            }
            return ServiceViewHolder(b)
        }

        override fun onBindView(
            holder: ServiceViewHolder,
            bean: CustomerServiceBean?,
            position: Int,
            size: Int
        ) {
            // A null bean returns early and leaves the recycled card's previous content in place.
            val item = bean ?: return
            val ctx = holder.itemView.context
            val binding = holder.binding
            binding.groupStaffMedalTag.isGone = item.tagInfo.isNullOrEmpty()
            binding.tvStaffMedalTag.text = item.tagInfo
            // A null or non-numeric score shows as 0 stars, and a null service count shows "0".
            val avgScore = item.avgScore?.toFloatOrNull() ?: 0F
            binding.tvStoreRating.rating = avgScore
            binding.customerNameTv.text = item.username
            binding.serviceNumTv.text = "服务 ${item.serviceNum ?: "0"}人"
            binding.lnquiryBt.setOnSafeClickListener {
                // An empty miniPath falls back to the default staff page. A non-numeric userId
                // opens with staffId 0, but the event still reports the raw userId.
                val path = if (item.miniPath.isNullOrEmpty()) "pages/member/staff/index" else item.miniPath
                val staffId = item.userId?.toIntOrNull() ?: 0
                AppConfigUtils.openMiniProgram(
                    ctx,
                    path,
                    staffId,
                    0,
                    "",
                    true
                )
                StatisticsApi.sendEvent(
                    type = "productStoreStaffClick",
                    businessId = ppid,
                    description = "商详微信咨询入口点击",
                    extraData = mapOf(
                        "staffId" to item.userId
                    )
                )
            }
            // The avatar loads into the card with ic_default_avator as the fallback image.
            StaffImageLoader.loadImage(
                binding.customerServierAvatarIv,
                item.avatar,
                R.mipmap.ic_default_avator
            )
        }

        inner class ServiceViewHolder(val binding: ItemShopCustomerServiceBannerBinding) :
            RecyclerView.ViewHolder(binding.root)
    }
}
