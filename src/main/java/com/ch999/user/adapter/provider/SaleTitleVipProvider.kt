/*
 * Binds the header above the welfare section. It hides the header when the item holds no
 * MoreWelfareButton or an empty one. Otherwise it shows the button name, colors the title from the
 * selected level and opens the button URL when the header is tapped.
 */
package com.ch999.user.adapter.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ch999.jiujibase.util.LinkOpener
import com.ch999.jiujibase.util.setCorner
import com.ch999.lib.common.extension.getColorCompat
import com.ch999.user.R
import com.ch999.user.databinding.ItemVipSaletitleBinding
import com.ch999.user.model.VipClubBean
import com.ch999.user.model.VipShowBean
import image.ImageLoader.loadImage

/**
 * 营销页福利头部
 */
class SaleTitleVipProvider : VipBaseProvider<ItemVipSaletitleBinding>(7) {
    override fun bindItem(binding: ItemVipSaletitleBinding, item: VipShowBean) {
        val button = item.getObject() as? VipClubBean.MoreWelfareButton
        // What counts as empty is decided by the model's isEmpty(); hiding the header here also
        // covers views that are reused.
        if (button == null || button.isEmpty()) {
            binding.layoutSaleTitle.visibility = View.GONE
            return
        }
        binding.tvSaleTitle.setTextColor(
            getSelectLevel()?.primaryTitleColorInt ?: context().getColorCompat(R.color.font_dark)
        )
        // The background image is loaded only when the level has pointsMallData; otherwise the
        // view keeps whatever image it had before.
        getSelectLevel()?.pointsMallData?.let {
            binding.bgVipSaleTitle.loadImage(it.backgroundImage)
        }
        binding.layoutSaleTitle.visibility = View.VISIBLE
        binding.tvMoreWelfare.text = button.name
        binding.layoutSaleTitle.setOnClickListener {
            openWelfareLink(button, it)
        }
        binding.bgVipSaleTitle.setCorner()
    }

    override fun isThemeBackground(): Boolean = true

    private fun openWelfareLink(button: VipClubBean.MoreWelfareButton, it: View) {
        LinkOpener.open(context(), button.url)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemVipSaletitleBinding {
        return ItemVipSaletitleBinding.inflate(inflater, parent, false)
    }
}
