/*
 * Binds after-sales service rows through BaseQuickAdapter. Each row shows its title and hides the
 * arrow when there is no jump link. Tapping a row opens its jump link with the adapter's context,
 * and dialog mode also fills in the description.
 */
package com.ch999.product.adapter

import android.view.View

import com.ch999.jiujibase.util.LinkOpener
import com.ch999.jiujibase.util.setOnSafeClickListener
import com.ch999.product.R
import com.ch999.product.data.DetailStaticEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SalesServiceAdapter(layoutResId: Int, data: MutableList<DetailStaticEntity.ServiceContentBean>, private val isDialogAdapter :Boolean = false) :
    BaseQuickAdapter<DetailStaticEntity.ServiceContentBean, BaseViewHolder>(layoutResId, data) {

    private fun openJumpLink(item: DetailStaticEntity.ServiceContentBean, view: View) {
        LinkOpener.openLink(context ,item.jumpLinks)
    }

    override fun convert(holder: BaseViewHolder, item: DetailStaticEntity.ServiceContentBean) {
        holder.setText(R.id.tv_service_title, item.title)
        // Outside dialog mode the content view is never set, so it keeps whatever text the layout
        // gives it.
        if (isDialogAdapter)
            holder.setText(R.id.tv_service_content, item.description)
        holder.setGone(R.id.link_arrow_iv, item.jumpLinks.isNullOrEmpty())
        holder.itemView.setOnSafeClickListener {openJumpLink(item, it)  }
    }
}
