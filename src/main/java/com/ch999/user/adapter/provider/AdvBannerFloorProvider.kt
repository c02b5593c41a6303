/*
 * Shows a swipeable strip of VIP-club advertisement banners inside the VIP club list.
 * createBinding builds the banner once, sets a provisional height and wires image loading and tap
 * routing. bindView then feeds each item's ad list to it and may resize it from the first ad's
 * image size. The resize happens at most once per provider instance, because heightApplied is
 * shared across every row this provider binds.
 */
package com.ch999.user.adapter.provider

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import cn.bingoogolapple.bgabanner.BGABanner
import com.ch999.user.R
import com.ch999.user.databinding.ItemVipAdlistBinding
import com.ch999.user.model.VipClubBean
import com.ch999.user.model.VipShowBean
import com.scorpio.mylib.Routers.Router
import com.scorpio.mylib.utils.ImageLoader
import com.tencent.bugly.crashreport.CrashReport
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class AdvBannerFloorProvider : VipBaseProvider<ItemVipAdlistBinding>(6) {

    /**
     * Becomes true after the first resize attempt that does not throw, so later binds keep that
     * height.
     */
    private var heightApplied: Boolean = false

    override fun isThemeBackground(): Boolean = true

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemVipAdlistBinding {
        val binding = ItemVipAdlistBinding.inflate(inflater, parent, false)
        val width = context.resources.displayMetrics.widthPixels
        val lp = binding.bannerAdList.layoutParams
        // Provisional height of 40% of the screen width, used until adjustBannerHeight succeeds.
        lp.height = (width * 0.4f).toInt()
        binding.bannerAdList.layoutParams = lp
        binding.bannerAdList.setAdapter(BGABanner.Adapter<ImageView, VipClubBean.AdvertisementBean?> { _, iv, bean, _ -> loadBannerImage(iv, bean) })
        binding.bannerAdList.setDelegate(BGABanner.Delegate<ImageView?, VipClubBean.AdvertisementBean?> { _, _, bean, _ -> openBannerLink(bean) })
        return binding
    }

    override fun bindView(binding: ItemVipAdlistBinding, item: VipShowBean) {
        (item.`object` as? List<VipClubBean.AdvertisementBean>).let {
            val ads = it ?: arrayListOf()
            adjustBannerHeight(binding.bannerAdList, ads)
            // Auto-play runs only when there are at least two ads to rotate through.
            binding.bannerAdList.setAutoPlayAble(ads.size > 1)
            binding.bannerAdList.setData(ads, arrayListOf<String>())
        }
    }

    // Sizes the banner once from the first ad's "width,height" image size
    private fun adjustBannerHeight(banner: BGABanner, list: List<VipClubBean.AdvertisementBean>) {
        try {
            // Only the first ad's imageSize decides the ratio for the whole strip.
            if (heightApplied || TextUtils.isEmpty(list[0].imageSize)) return
            val imageSize = list[0].imageSize
            val arr = imageSize.split(",").toTypedArray()
            // With a single value and no comma, the layout is left alone but heightApplied is
            // still set, so no retry happens.
            if (arr.size > 1) {
                val width = arr[0].toInt()
                val height = arr[1].toInt()
                val lp = banner.layoutParams
                val format = "0.00"
                val df = DecimalFormat(format, DecimalFormatSymbols(Locale.US))
                // The ratio is rounded to two decimals with a US locale so the dot separator
                // parses back with toFloat. For example, "750,300" gives 0.40, and on a 1080 px
                // screen the height becomes 432.
                val result = df.format((height.toFloat() / width).toDouble()).toFloat()
                val ww = this@AdvBannerFloorProvider.context.resources.displayMetrics.widthPixels
                lp.height = (ww * result).toInt()
                lp.width = ww
                banner.layoutParams = lp
            }
            heightApplied = true
        } catch (e: Exception) {
            // A non-numeric size lands here before heightApplied is set, so the next bind tries
            // again.
            CrashReport.postException(4, "HeightParseExcpetion", e.message, e.localizedMessage, null)
            e.printStackTrace()
        }
    }

    private fun loadBannerImage(iv: ImageView, bean: VipClubBean.AdvertisementBean?) {
        iv.scaleType = ImageView.ScaleType.FIT_XY
        ImageLoader.displayImage(bean?.image, iv, R.drawable.bitmap_defualt_bg)
    }

    private fun openBannerLink(bean: VipClubBean.AdvertisementBean?) {
        // Ads with no link do nothing when tapped.
        if (bean != null && !bean.link.isNullOrEmpty()) {
            Router.RouterBuilder().setUrl(bean.link).setContext(context).go()
        }
    }
}
