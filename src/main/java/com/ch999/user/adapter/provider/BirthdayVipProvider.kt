/*
 * Binds the birthday item of the VIP list. It makes the root visible and loads the birthday image
 * as its background. It then passes the root view and the birthday link to the highLightBirthday
 * callback given to the constructor, and opens that link when the root is tapped.
 */
package com.ch999.user.adapter.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ch999.jiujibase.util.LinkOpener
import com.ch999.user.databinding.ItemVipBirthdayBinding
import com.ch999.user.model.VipClubBean
import com.ch999.user.model.VipShowBean
import image.ImageLoader.loadImage

class BirthdayVipProvider(private val highLightBirthday: (View, birthdayLink: String?) -> Unit) :
    VipBaseProvider<ItemVipBirthdayBinding>(18) {
    override fun bindItem(binding: ItemVipBirthdayBinding, item: VipShowBean) {
        // If the item's object is not a VipClubBean, binding stops here and the root keeps
        // whatever visibility it already had.
        val bean = item.getObject() as? VipClubBean ?: return
        binding.root.visibility = View.VISIBLE
        // 绘制生日码背景
        binding.root.loadImage(bean.birthdayImage)
        // 回调高亮生日码提示
        highLightBirthday(binding.root, bean.birthdayLink)
        // 绘制跳转事件
        binding.root.setOnClickListener {
            openBirthdayLink(bean, it)
        }
    }

    private fun openBirthdayLink(bean: VipClubBean, v: View) {
        LinkOpener.open(context(), bean.birthdayLink)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemVipBirthdayBinding {
        return ItemVipBirthdayBinding.inflate(inflater, parent, false)
    }

    override fun isThemeBackground(): Boolean = true
}
