package com.ch999.user.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ch999.user.R
import com.ch999.user.model.SuggestFileInfoBean

/**
 * The feedback's attachments as square tiles of imgWidth: the picture (a video shows a play mark)
 * and a delete mark; deleting one tells onChange.
 */
class SuggestPicSelectAdapter(private val imgWidth: Int, private val onChange: () -> Unit) :
    BaseQuickAdapter<SuggestFileInfoBean, BaseViewHolder>(R.layout.item_suggest_pic) {

    override fun convert(holder: BaseViewHolder, item: SuggestFileInfoBean) {
        holder.itemView.layoutParams.width = imgWidth
        holder.itemView.layoutParams.height = imgWidth
        holder.getView<ImageView>(R.id.iv_suggest_pic).setImageURI(item.uri)
        holder.setGone(R.id.tv_suggest_video, item.fileType != 2)
        holder.getView<android.view.View>(R.id.iv_suggest_delete).setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position >= 0) {
                removeAt(position)
                onChange()
            }
        }
    }
}
