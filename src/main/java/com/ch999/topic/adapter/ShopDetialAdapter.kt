/*
 * Renders a shop detail page as a vertical list of cards: parking info, coupons, visit history, a
 * store comment with a photo album, a customer service banner and an ad image. convert switches on
 * itemType (1 to 6, each registered in init against a layout) and passes the item to a bind
 * function. Each bind function wraps the recycled itemView in a view binding and fills it. The
 * nested coupon, history and album lists are built once per item view, when its layoutManager is
 * still null; later binds only push new data through setList. setShopData should run before rows
 * are bound and before the customer service dialog is first shown, because album clicks, the
 * comment link and the lazily built dialog read the shop data, tenant and id it stores.
 */
package com.ch999.topic.adapter

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.ch999.jiujibase.data.BaseInfo
import com.ch999.jiujibase.util.LinkOpener
import com.ch999.jiujibase.util.setOnSafeClickListener
import com.ch999.jiujibase.view.CustomerServiceDialog
import com.ch999.jiujibase.view.LinearLayoutPagerManager
import com.ch999.jiujibase.view.ScSlideToLoadMoreFooter
import com.ch999.lib.common.extension.openLink
import com.ch999.topic.R
import com.ch999.topic.databinding.ItemParkingNativeBinding
import com.ch999.topic.databinding.ItemShopCustomerServiceBannerEmptyBinding
import com.ch999.topic.databinding.ItemShopCustomerServiceBinding
import com.ch999.topic.databinding.ItemShopHistoryListBinding
import com.ch999.topic.databinding.ItemStoreCommentAndAlbumBinding
import com.ch999.topic.model.CouponsData
import com.ch999.topic.model.CustomServiceData
import com.ch999.topic.model.NativeData
import com.ch999.topic.model.ShopAdvImgData
import com.ch999.topic.model.ShopHistoryData
import com.ch999.topic.model.ShopImgData
import com.ch999.topic.model.ShopdetailData
import com.ch999.topic.view.page.ShowShopDetailPicActivity
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scorpio.mylib.utils.ImageLoader
import com.scwang.smartrefresh.horizontal.SmartRefreshHorizontal

import image.ImageLoadUtils

/**
 * Each entry in dataList must report an itemType matching its model class, because convert casts
 * the item by that type.
 */
class ShopDetialAdapter(dataList: MutableList<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(dataList) {
    /**
     * Receives the code of a coupon that is not yet claimed; while it is null, taps on unclaimed
     * coupons do nothing.
     */
    private var onCouponClickListener: ((String) -> Unit)? = null
    private var shopId = ""

    /**
     * The dialog is built on its first showDialog call and copies shopId only then, so a later
     * setShopData does not change the id an existing dialog holds.
     */
    private val customerServiceListDialog by lazy {
        CustomerServiceDialog(context).apply {
            setShopId(shopId)
        }
    }

    /**
     * Read when an album photo is tapped, not when the row is bound; while it is null, photo taps
     * open nothing.
     */
    private var shopData: ShopdetailData? = null

    /**
     * Added to the store comment link only when it is neither null nor empty.
     */
    private var tenantId: String?=null

    /**
     * Types 2 and 3 share one layout, so coupons and history differ only in how their bind
     * function fills it; a type outside 1 to 6 falls to the empty else branch in convert.
     */
    init {
        addItemType(1, R.layout.item_parking_native)
        addItemType(2, R.layout.item_shop_history_list)
        addItemType(3, R.layout.item_shop_history_list)
        addItemType(4, R.layout.item_store_comment_and_album)
        addItemType(5, R.layout.item_shop_customer_service)
        addItemType(6, R.layout.item_shop_adv_img)
    }

    /**
     * 配置相册刷新组件的通用行为，统一封装刷新控件皮肤和滑动加载事件。
     */
    private fun setupAlbumRefresh(
        albumRefreshLayout: SmartRefreshHorizontal,
        enable: Boolean,
        action: () -> Unit,
    ) {
        
        albumRefreshLayout.o0(ScSlideToLoadMoreFooter(context))
        // The same flag goes to setEnabled and p0, so a caller passing false, like the customer
        // service card with three or fewer agents, gets a control that does not react to sliding.
        albumRefreshLayout.setEnabled(enable)
        albumRefreshLayout.w0(false)
        albumRefreshLayout.p0(enable)
        albumRefreshLayout.i0(false)
        // action runs before d() is called on the same layout, so the dialog or link opens first.
        albumRefreshLayout.a0 { _ ->
            action()
            albumRefreshLayout.d()
        }
    }

    /**
     * 调整历史记录卡片的 footer：文字底部对齐，高度设为 36dp。
     */
    private fun adjustHistoryFooter(binding: ItemShopHistoryListBinding) {
        (binding.layoutTitle.tvSubtitle.layoutParams as? LinearLayout.LayoutParams)
            ?.gravity = Gravity.BOTTOM
        (binding.layoutTitle.tvTitle.layoutParams as? LinearLayout.LayoutParams)
            ?.gravity = Gravity.BOTTOM
        binding.layoutTitle.root.layoutParams.height = SizeUtils.dp2px(36f)
        // Assigning the params object back to the view makes it lay out again, so the new 36dp
        // height takes effect; only changing the height field would not.
        binding.layoutTitle.root.layoutParams = binding.layoutTitle.root.layoutParams
    }

    /**
     * A null item leaves the recycled view with whatever it showed before; the title row opens
     * moreLink.
     */
    private fun bindCoupons(data: CouponsData?, binding: ItemShopHistoryListBinding) {
        if (data != null) {
            adjustHistoryFooter(binding)
            binding.layoutTitle.tvTitle.text = data.title
            binding.layoutTitle.tvSubtitle.text = data.nativeFun
            binding.layoutTitle.root.setOnSafeClickListener {
                LinkOpener.open(context, data.moreLink)
            }

            // The inner adapter and its click listener are made only on the first bind of this
            // view; later binds only replace the coupon list.
            if (binding.rvList.layoutManager == null) {
                binding.rvList.isNestedScrollingEnabled = false
                binding.rvList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                binding.rvList.adapter = ShopCoupansAdapter(data.couponsList).apply {
                    // A claimed coupon (isReceiveFlag true) opens its link; an unclaimed one hands
                    // its code to onCouponClickListener, and a null code returns without calling
                    // it.
                    setOnItemClickListener { _, _, position ->
                        data.couponsList.getOrNull(position)?.let { item ->
                            if (item.isReceiveFlag) {
                                LinkOpener.open(this@ShopDetialAdapter.context, item.link)
                            } else {
                                onCouponClickListener?.invoke(
                                    data.couponsList.getOrNull(position)?.code ?: return@setOnItemClickListener
                                )
                            }
                        }
                    }
                }
            } else {
                (binding.rvList.adapter as? ShopCoupansAdapter)?.setList(data.couponsList)
            }

        }
    }

    private fun bindCustomerService(data: CustomServiceData, binding: ItemShopCustomerServiceBinding) {
        val params = binding.root.layoutParams as? RecyclerView.LayoutParams
        params?.apply {
            // 48dp fits the empty banner when there are no agents; any agent raises the row to
            // 72dp.
            height = SizeUtils.dp2px(if (data.data.isEmpty()) 48f else 72f)
            binding.root.layoutParams = this
        }
        val customServiceCount = data.data.size
        // At most three agents are shown in the row, for example 5 agents show the first 3 and
        // turn on sliding to open the full dialog, while 3 agents show all of them and leave
        // sliding off.
        val showCustomServiceData = if (customServiceCount > 3) {
            data.data.subList(0, 3)
        } else {
            data.data
        }
        binding.rvCustomerService.run {
            layoutManager = LinearLayoutManager(this@ShopDetialAdapter.context, RecyclerView.HORIZONTAL, false)
            adapter = ShopCustomerServiceAdapter(showCustomServiceData.toMutableList()).apply {
                // The empty view checks login first and shows the full agent dialog when that
                // check emits.
                setEmptyView(
                    ItemShopCustomerServiceBannerEmptyBinding.inflate(
                        LayoutInflater.from(this@ShopDetialAdapter.context)
                    ).apply {
                        tvEmptyAction.setOnClickListener {
                            BaseInfo.getInstance(this@ShopDetialAdapter.context).checkLogin()
                                .subscribe {
                                    customerServiceListDialog.showDialog()
                                }
                        }
                    }.root
                )
            }
            // A new PagerSnapHelper is made on every bind, and attaching one throws if the list
            // already has a fling listener, such as the helper from the previous bind, so the
            // listener is cleared first.
            onFlingListener = null
            PagerSnapHelper().attachToRecyclerView(this)
        }

        setupAlbumRefresh(
            binding.horizontalRefresh,
            customServiceCount > 3
        ) {
            customerServiceListDialog.showDialog()
        }

    }

    /**
     * The comment title and block show only when a comment exists; the title opens the native
     * store comment page with areaCode, plus xtenant when a tenant is set.
     */
    private fun bindStoreComment(data: ShopImgData?, binding: ItemStoreCommentAndAlbumBinding) {
        if (data?.comment!= null) {
            binding.llStoreCommentTitle.isVisible = true
            binding.clStoreComment.isVisible = true
            data.comment?.run {
                // The count is put in parentheses, so 12 comments show as "(12)".
                binding.tvCommentCount.text = "(${data.totalComment})"
                ImageLoader.displayImage(avator, binding.ivAvatar, R.mipmap.default_log)
                binding.tvMobile.text = mobile
                ImageLoader.loadImage(icon, binding.ivIcon)
                binding.tvTime.text = timeDesc
                binding.tvContent.text = des
            }
            binding.llStoreCommentTitle.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("areaCode", data.areaCode)
                if (!tenantId.isNullOrEmpty()){
                    bundle.putString("xtenant", tenantId)
                }
                LinkOpener.openWithBundle(context, "app/native/storeComment", bundle)
            }

        } else {
            binding.llStoreCommentTitle.isVisible = false
            binding.clStoreComment.isVisible = false
        }

        if (data!= null) {
            // The album header has no subtitle; it is cleared because the title layout may still
            // hold text from an earlier bind.
            binding.layoutAlbumTitle.tvSubtitle.text = ""
            binding.layoutAlbumTitle.tvTitle.text = data.title
            binding.layoutAlbumTitle.root.setOnSafeClickListener {
                LinkOpener.open(context, data.link)
            }
            if (binding.rvAlbum.layoutManager == null) {
                binding.rvAlbum.layoutManager =
                    LinearLayoutPagerManager(context, RecyclerView.HORIZONTAL, false, 3.43f)
                binding.rvAlbum.adapter = ShopImgAdapter().apply {
                    // A tap opens the detail picture screen only when the shop has a non-empty
                    // mainImg list; it passes the whole shopData, dpid as SHOP_ID and the tapped
                    // position, all in one bundle under the "bundle" extra.
                    setOnItemClickListener { _, _, position ->
                        val hasDetailImg = shopData?.mainImg?.isNotEmpty() == true

                        if (hasDetailImg) {
                            val intent = Intent(this@ShopDetialAdapter.context, ShowShopDetailPicActivity::class.java)
                            val bundle = Bundle().apply {
                                putSerializable("SHOP_DETAIL_DATA", shopData)
                            }
                            shopData?.run {
                                bundle.putInt("SHOP_ID", dpid)
                                bundle.putInt(
                                    "SHOP_POSITION",
                                    position
                                )
                                intent.putExtra("bundle", bundle)
                                this@ShopDetialAdapter.context.startActivity(intent)
                            }
                        }
                    }
                }
                binding.rvAlbum.isNestedScrollingEnabled = false

            }
            (binding.rvAlbum.adapter as? ShopImgAdapter)?.setList(data.shopImg)

            // Sliding past the end of the album opens the same link as the album title.
            setupAlbumRefresh(binding.horizontalRefresh, true) {
                LinkOpener.open(context, data.link)
            }

        }
    }

    /**
     * A null item changes nothing; the title is set dark, bold and 14dp, and nativeFun goes on the
     * next line at 12dp in grey.
     */
    private fun bindParking(data: NativeData?, binding: ItemParkingNativeBinding) {
        if (data != null){
            // 停车场文本：标题深色 14dp，说明文 12dp 灰色。
            SpanUtils
                .with(binding.tvContent)
                .append(data.title)
                .setForegroundColor(
                    ColorUtils.getColor(R.color.font_dark)
                )
                .setFontSize(14, true)
                .setBold()
                .append("\n"+data.nativeFun)
                .setFontSize(12, true)
                .setForegroundColor(
                    ColorUtils.getColor(R.color.color_999)
                )
                .create()

            binding.viewAction.setOnSafeClickListener {
                // 子控件点击转交给整张卡片处理。
                binding.root.performClick()
            }

            // A tap on the whole card, whether direct or passed on from viewAction, opens
            // data.link.
            binding.root.setOnSafeClickListener {
                LinkOpener.open(context, data.link)
            }
            // 整卡使用白色圆角背景。
            binding.root.setBackgroundResource(R.drawable.store_white_corner_bg)
        }
    }

    /**
     * The history card hides its subtitle and, unlike the coupon card, keeps the title row's
     * default height.
     */
    private fun bindHistory(data: ShopHistoryData?, binding: ItemShopHistoryListBinding) {
        if (data != null) {
            binding.layoutTitle.tvTitle.text = data.title
            binding.layoutTitle.tvSubtitle.isVisible = false

            if (binding.rvList.layoutManager == null) {
                binding.rvList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                binding.rvList.adapter = ShopNewHistoryAdapter()
                binding.rvList.isNestedScrollingEnabled = false
            }
            (binding.rvList.adapter as? ShopNewHistoryAdapter)?.setList(data.historyList)
        }
    }

    /**
     * Only stores the values; rows already on screen keep their content until they are bound
     * again, but click handlers read shopData and tenantId when they run.
     */
    fun setShopData(id: Int, xtenant: String?, data: ShopdetailData) {
        shopData = data
        shopId = id.toString()
        tenantId = xtenant
    }

    fun setOnCouponClickListener(onClickListener: ((String) -> Unit)?) {
        this.onCouponClickListener = onClickListener
    }

    /**
     * Types 1 to 4 use safe casts, so an item of the wrong class reaches its bind function as null
     * and the view is left unchanged; types 5 and 6 use hard casts and throw ClassCastException on
     * a mismatch.
     */
    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            1 -> {
                bindParking(item as? NativeData, ItemParkingNativeBinding.bind(holder.itemView))
            }

            2 -> {
                bindCoupons(item as? CouponsData, ItemShopHistoryListBinding.bind(holder.itemView))
            }

            3 -> {
                bindHistory(item as? ShopHistoryData, ItemShopHistoryListBinding.bind(holder.itemView))
            }

            4 -> {
                bindStoreComment(item as? ShopImgData, ItemStoreCommentAndAlbumBinding.bind(holder.itemView))
            }

            5 -> {
                bindCustomerService(item as CustomServiceData, ItemShopCustomerServiceBinding.bind(holder.itemView))
            }

            6 -> {
                val shopAdvImg = item as ShopAdvImgData
                // The ad layout's root view is the ImageView itself, so itemView is cast to it
                // directly.
                val shopAdv = holder.itemView as ImageView
                ImageLoadUtils.load(shopAdv, shopAdvImg.shopAd.imagePath)
                shopAdv.setOnClickListener {
                    // Uses the click's own view context; an ad without a link still gets this
                    // listener.
                    openLink(shopAdv.context, shopAdvImg.shopAd.link)
                }
            }

            else -> { }
        }
    }

}
