package com.ch999.user.adapter

import android.view.View
import com.ch999.user.adapter.provider.AdvBannerFloorProvider
import com.ch999.user.adapter.provider.BirthdayVipProvider
import com.ch999.user.adapter.provider.EmptyProductProvider
import com.ch999.user.adapter.provider.IntegralFloorProvider
import com.ch999.user.adapter.provider.SaleTitleVipProvider
import com.ch999.user.model.AllLevelDataBean
import com.ch999.user.model.VipClubBean
import com.ch999.user.model.VipShowBean
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.ch999.lib.common.extension.dp2px

/**
 * The VIP-club floors: points (4), adverts (6), the welfare header (7), the birthday gift (18) and
 * a member class without products (19), painted in the selected level's theme.
 */
class VipClubAdapter(
    onIntegralClick: () -> Unit,
    toExchangedTab: () -> Unit,
    highLightBirthday: (View, String?) -> Unit
) : BaseProviderMultiAdapter<VipShowBean>() {
    var headerBean: VipClubBean? = null
    var selectedLevel: AllLevelDataBean? = null

    init {
        addItemProvider(IntegralFloorProvider(onIntegralClick, toExchangedTab))
        addItemProvider(AdvBannerFloorProvider())
        addItemProvider(SaleTitleVipProvider())
        addItemProvider(BirthdayVipProvider(highLightBirthday))
        @Suppress("UNCHECKED_CAST")
        addItemProvider(EmptyProductProvider(EMPTY_PRODUCT, { dp2px(240) }, { selectedLevel?.backgroundColorInt })
                as BaseItemProvider<VipShowBean>)
    }

    /** Shows that a member class has no products, once, after the floors. */
    fun showEmptyClass(division: Any?) {
        if (data.none { it.itemType == EMPTY_PRODUCT }) addData(VipShowBean(EMPTY_PRODUCT, division))
    }

    /** Takes the empty floor away when a class with products is shown. */
    fun hideEmptyClass() {
        data.indexOfFirst { it.itemType == EMPTY_PRODUCT }.let { if (it >= 0) removeAt(it) }
    }

    companion object {
        const val EMPTY_PRODUCT = 19
    }

    override fun getItemType(data: List<VipShowBean>, position: Int): Int = data[position].itemType

    /** Shows the club's floors, the member's own level selected; a floor without data is left out. */
    fun setClub(club: VipClubBean) {
        headerBean = club
        selectedLevel = club.allLevelData?.getOrNull(club.validIndex)
        val floors = arrayListOf<VipShowBean>()
        if (!club.birthdayImage.isNullOrEmpty()) floors.add(VipShowBean(18, club))
        club.pointInfo?.let { floors.add(VipShowBean(4, it)) }
        if (!club.advertisement.isNullOrEmpty()) floors.add(VipShowBean(6, club.advertisement))
        club.moreWelfareButton?.let { floors.add(VipShowBean(7, it)) }
        setList(floors)
    }
}
