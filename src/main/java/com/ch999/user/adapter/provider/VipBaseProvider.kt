/*
 * Base class for VIP-club rows. It optionally paints each row's background before delegating
 * binding to BaseBindingProvider. It also exposes level data that it reads from the owning
 * VipClubAdapter.
 */
package com.ch999.user.adapter.provider

import androidx.viewbinding.ViewBinding
import com.ch999.lib.common.extension.getColorCompat
import com.ch999.lib.view.recyclerview.provider.BaseBindingProvider
import com.ch999.user.R
import com.ch999.user.adapter.VipClubAdapter
import com.ch999.user.model.AllLevelDataBean
import com.ch999.user.model.VipShowBean
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class VipBaseProvider<VB : ViewBinding>(itemViewType: Int) : BaseBindingProvider<VB, VipShowBean>(itemViewType) {
    open fun isThemeBackground(): Boolean = false

    /**
     * This defaults to 0, not null, so theme rows get color 0 unless a subclass returns null to
     * use the selected level's color.
     */
    open val backgroundColor: Int? get() = 0

    override fun convertItem(helper: BaseViewHolder, item: VipShowBean) {
        if (isThemeBackground()) {
            // When backgroundColor is null, the selected level's color is used first, then the
            // shared light background.
            helper.itemView.setBackgroundColor(backgroundColor ?: run {
                getSelectLevel()?.backgroundColorInt ?: getColorCompat(context, R.color.c_bg_f7f8fa_day_night)
            })
        }
        // The background is set before the subclass's bindView runs, so a subclass may still
        // override it.
        super.convertItem(helper, item)
    }

    override val itemDataClass: Class<VipShowBean>
        get() = VipShowBean::class.java

    val vipClubAdapter: VipClubAdapter?
        get() = getAdapter() as? VipClubAdapter

    /**
     * getOrNull returns null when validIndex is outside allLevelData instead of throwing.
     */
    val currentLevel: AllLevelDataBean?
        get() = vipClubAdapter?.run {
            headerBean?.let {
                it.allLevelData?.getOrNull(it.validIndex)
            }
        }

    fun getSelectLevel(): AllLevelDataBean? = vipClubAdapter?.selectedLevel

    fun context() = context
}
