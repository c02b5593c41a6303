/*
 * Shows up to two repair cards in a RecyclerView: one maintenance station card and one brand
 * factory-repair card. refreshData rebuilds the list and redraws it. getItemViewType maps a
 * station bean to type 0 and anything else to type 1, onCreateViewHolder inflates the layout for
 * that type, and onBindViewHolder picks the bind method by bean class. Taps open links, a phone
 * dialog, a repair-list activity or a shop-detail route, and some of them also pass the bean to
 * itemClick.
 */
package com.ch999.product.adapter

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.ch999.jiujibase.data.fill
import com.ch999.jiujibase.util.LinkOpener
import com.ch999.jiujibase.util.setOnSafeClickListener
import com.ch999.jiujibase.view.dialog.StorePhoneDialog
import com.ch999.product.R
import com.ch999.product.data.DetailNoCacheEntity
import com.ch999.product.databinding.ItemFactoryRepairPointsBinding
import com.ch999.product.databinding.ItemPeairMoreBinding
import com.ch999.product.view.activity.ProductRepairListActivity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scorpio.mylib.Routers.Router
import com.scorpio.mylib.utils.ImageLoader

import routes.RoutePaths

class RepairPointAdapter(private val itemClick: (Any) -> Unit) :
    RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Holds at most two entries, with the station first and the brand second, in the order
     * refreshData adds them.
     */
    private val mContentList: MutableList<Any> = mutableListOf()
    /**
     * Every holder that is created is added here and none is removed, so getItemView indexes by
     * creation order, and an index past the number of holders created throws.
     */
    private val mVHolders = mutableListOf<BaseViewHolder>()

    /**
     * Created on the first phone tap with that view's context, then reused for every later tap.
     */
    private var storePhoneDialog: StorePhoneDialog? = null

    fun getItemView(position: Int) = mVHolders[position].itemView
    fun refreshData(
        brandInfo: DetailNoCacheEntity.BrandServiceBoBean?,
        stationBean: DetailNoCacheEntity.MaintainStationBean?
    ) {
        mContentList.clear()
        // Each bean is kept only if its key text is non-empty: a station needs a position and a
        // brand needs a name. If both are null or blank, the list is empty and getItemCount
        // returns 0.
        stationBean?.takeIf { !it.position.isNullOrEmpty() }
            ?.let { mContentList.add(it) }
        brandInfo?.takeIf { !it.name.isNullOrEmpty() }?.let { mContentList.add(it) }
        notifyDataSetChanged()
    }

    fun getData() = mContentList
    override fun getItemCount() = mContentList.size

    /**
     * getOrNull makes a position outside the list give type 1, the brand layout.
     */
    override fun getItemViewType(position: Int) =
        if (mContentList.getOrNull(position) is DetailNoCacheEntity.MaintainStationBean) 0 else 1

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // A bean of any other class leaves the holder unbound.
        mContentList.getOrNull(position)?.let { bean ->
            when (bean) {
                is DetailNoCacheEntity.BrandServiceBoBean -> bindBrandItem(bean, holder)
                is DetailNoCacheEntity.MaintainStationBean -> bindStationItem(bean, holder)
            }
        }
    }

    private fun bindBrandItem(bean: DetailNoCacheEntity.BrandServiceBoBean, holder: BaseViewHolder) {
        val binding = ItemFactoryRepairPointsBinding.bind(holder.itemView).apply {
            tvName.text = bean.name
            ImageLoader.loadImage(bean.url, ivLogo)
            // refreshData only adds brands with a non-empty name, so in practice the tag always
            // shows the fixed factory-repair label.
            tvTag.text = when {
                bean.name.isNullOrEmpty() -> ""
                else -> "原厂维修点"
            }
        }

        // Tapping the card opens the maintenance link, while the more button reports the bean
        // first and then opens the more-stations link.
        binding.root.setOnSafeClickListener { openMaintenanceLink(bean, it) }
        binding.tvMore.setOnSafeClickListener { onBrandMoreClick(bean, it) }
    }

    private fun openMaintenanceLink(bean: DetailNoCacheEntity.BrandServiceBoBean, view: View) {
        LinkOpener.openLink(view.context , bean.maintenanceLink)
    }

    private fun onBrandMoreClick(bean: DetailNoCacheEntity.BrandServiceBoBean, view: View) {
        itemClick(bean)
        LinkOpener.openLink(view.context , bean.moreStationLink)
    }

    private fun bindStationItem(
        bean: DetailNoCacheEntity.MaintainStationBean,
        holder: BaseViewHolder
    ) {
        val binding = ItemPeairMoreBinding.bind(holder.itemView).apply {
            tvName.text = bean.name
            tvPosition.text = bean.position
            val status = bean.businessStatus
            status.fill(textCallPhone , tvOpenTime,
                 bean.openTime )
            // Builds a two-line label: a fixed go-here line in the dark color, then the distance
            // in the secondary color.
            SpanUtils.with(tvDistance)
                .append("到这去\n").setForegroundColor(ColorUtils.getColor(R.color.font_dark))
                .append(bean.distance).setForegroundColor(ColorUtils.getColor(R.color.font_sub))
                .create()
        }
        // 电话拨打按钮
        binding.ivCallPhone.setOnSafeClickListener {direction->
            showStorePhoneDialog(bean, direction)
        }
        binding.tvDistance.setOnSafeClickListener {direction->
            openStationRepairList(bean, direction)
        }
        binding.tvMoreStation.setOnSafeClickListener { direction->
            openStationMoreLink(bean, direction)
        }
        binding.root.setOnSafeClickListener {direction->
            openStationShop(bean, direction)
        }

    }

    private fun showStorePhoneDialog(
        bean: DetailNoCacheEntity.MaintainStationBean,
        view: View
    ) {
        // Lazy creation keeps a single dialog instance for the life of the adapter.
        if (storePhoneDialog == null) {
            storePhoneDialog = StorePhoneDialog(view.context)
        }
        storePhoneDialog?.showPhones(bean.phone ,bean.backupPhone)
    }

    private fun openStationRepairList(
        bean: DetailNoCacheEntity.MaintainStationBean,
        view: View
    ) {
        // The back label passed to the list screen depends on goHere: an empty goHere chooses the
        // repair-point wording, and any other value chooses the store wording.
        ProductRepairListActivity.start(
            bean.name,
            bean.realPosition,
            bean.position,
            if (TextUtils.isEmpty(bean.goHere))
                "返回维修点"
            else
                "返回门店", view.context
        );
        // The bean is reported only after the activity has been started.
        itemClick.invoke(bean)

    }

    private fun openStationMoreLink(
        bean: DetailNoCacheEntity.MaintainStationBean,
        view: View
    ) {
        LinkOpener.openLink(view.context , bean.moreStationLink)
    }

    private fun openStationShop(
        bean: DetailNoCacheEntity.MaintainStationBean,
        view: View
    ) {
        val bundle = Bundle().apply {
            // The id is converted to a string because the shop route reads every value as a
            // string, and parkingTitle is always sent empty.
            putString("shopId", bean.id.toString())
            putString("parkingTitle", "")
            putString("shopName", bean.name)
        }
        Router.RouterBuilder().setBundle(bundle).setUrl(RoutePaths.SHOP_DETAIL).setContext(view.context).go()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutRes = when (viewType) {
            // Type 0, a station bean, uses the station layout, and every other type uses the brand
            // layout.
            0 -> R.layout.item_peair_more
            else -> R.layout.item_factory_repair_points
        }
        return BaseViewHolder(
            LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        ).also { mVHolders.add(it) }
    }

}
