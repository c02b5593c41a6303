/*
 * Binds the points floor of the VIP list. The item's points data is converted into a list of
 * entries, and one row per entry is inflated into a container that is cleared first. Taps on the
 * container and on the right background go to the two constructor callbacks, while each row's
 * button opens that entry's own link. When a selected level is available, its title color and
 * optional points styling tint the rows, title and tag and load the background images; otherwise
 * the layout's defaults stay.
 */
package com.ch999.user.adapter.provider

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import com.ch999.lib.common.extension.applyText
import com.ch999.lib.common.extension.open
import com.ch999.user.databinding.ItemVipFloorIntegralBinding
import com.ch999.user.databinding.ItemVipFloorIntegralItemBinding
import com.ch999.user.model.IntegralInfoBean
import com.ch999.user.model.VipClubBean
import com.ch999.user.model.VipShowBean
import image.ImageLoader.loadImage

/**
 * 积分项目
 */
class IntegralFloorProvider(
    private val onIntegralClick: () -> Unit,
    private val toExchangedTab: () -> Unit
) : VipBaseProvider<ItemVipFloorIntegralBinding>(4) {
    override fun bindItem(binding: ItemVipFloorIntegralBinding, item: VipShowBean) {
        // Any object other than a PointInfoBean stops the bind, so rows left over from an earlier
        // bind stay in place.
        val info = item.getObject() as? VipClubBean.PointInfoBean ?: return
        // The container is cleared first because a recycled view would otherwise add a second set
        // of rows on each rebind.
        binding.llIntegralItems.removeAllViews()
        val inflater = LayoutInflater.from(binding.root.context)
        binding.llIntegralItems.setOnClickListener { onIntegralClicked(it) }
        binding.ivRightBackground.setOnClickListener { onExchangeTabClicked(it) }
        // Each inflated row is attached to llIntegralItems right away, because the third argument
        // is true, so the rows appear in the order that convert returns them.
        IntegralInfoBean.convert(info).forEachIndexed { i, integralInfoBean ->
            ItemVipFloorIntegralItemBinding.inflate(inflater, binding.llIntegralItems, true).apply {
                tvContent.text = integralInfoBean.content.orEmpty()
                tvLabel.text = integralInfoBean.label.orEmpty()
                // Only the first row hides its divider, so with three entries the dividers show
                // only between rows one and two and between rows two and three.
                lineDivider.visibility = if (i == 0) View.GONE else View.VISIBLE
                tvButton.applyText(integralInfoBean.btnText)
                tvButton.setOnClickListener {
                    openIntegralLink(integralInfoBean, it)
                }
                // getSelectLevel() is called once per row and again for the header below; a null
                // result leaves each row in its layout colors.
                getSelectLevel()?.let {
                    tvContent.setTextColor(it.primaryTitleColorInt)
                    viewIndicator.setBackgroundColor(it.primaryTitleColorInt)
                    tvLabel.setTextColor(it.primaryTitleColorInt)
                    // The separator image and the button colors and tint also need pointsData;
                    // without it, only the text and indicator colors change.
                    it.pointsData?.let { pointsData ->
                        lineDivider.loadImage(pointsData.separateImage)
                        tvButton.setBackgroundColor(pointsData.buttonBgColorInt)
                        tvButton.setTextColor(pointsData.buttonTextColorInt)
                        TextViewCompat.setCompoundDrawableTintList(
                            tvButton,
                            ColorStateList.valueOf(pointsData.buttonTextColorInt)
                        )
                    }
                }

            }
        }
        // The header is styled after the rows with the same level, so the title, its drawable tint
        // and the rows share primaryTitleColorInt.
        getSelectLevel()?.let {
            binding.tvIntegralTitle.setTextColor(it.primaryTitleColorInt)
            TextViewCompat.setCompoundDrawableTintList(
                binding.tvIntegralTitle,
                ColorStateList.valueOf(it.primaryTitleColorInt)
            )
            it.pointsData?.let { pointsData ->
                binding.tvIntegralTag.setGradient(intArrayOf(pointsData.tagStartColorInt, pointsData.tagEndColorInt))
                binding.tvIntegralTag.setTextColor(pointsData.tagTextColorInt)

                binding.ivLeftBackground.loadImage(pointsData.leftBackgroundImage)
                binding.ivRightBackground.loadImage(pointsData.rightBackgroundImage)

                binding.ivRightIcon.loadImage(pointsData.rightIcon)
            }
        }
    }

    override fun isThemeBackground(): Boolean = true

    private fun onExchangeTabClicked(it: View) {
        toExchangedTab()
    }

    private fun onIntegralClicked(it: View) {
        onIntegralClick()
    }

    private fun openIntegralLink(item: IntegralInfoBean, v: View) {
        context().open(item.link)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemVipFloorIntegralBinding {
        return ItemVipFloorIntegralBinding.inflate(inflater, parent, false)
    }
}
