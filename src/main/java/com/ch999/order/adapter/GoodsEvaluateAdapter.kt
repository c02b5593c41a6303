/*
 * Binds each product comment to a row whose expanded part edits the score, tags, text and pictures
 * directly on the ProductCommentBean. The adapter's data list therefore holds the evaluation as
 * the user builds it. The owner supplies the product data and edit flags and adds pictures with
 * addPic. It hears of expansion, picture taps and text focus through the three constructor
 * callbacks. Each bind first detaches the listeners left by the holder's earlier item, then fills
 * the views and attaches new ones.
 */
package com.ch999.order.adapter

import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ch999.order.R
import com.ch999.order.model.bean.PicSelectEvaluateBean
import com.ch999.order.model.bean.ProductArgsBean
import com.ch999.order.model.bean.ProductCommentBean

/**
 * The product rows of an order evaluation: a row shows its product and, expanded, the score, the
 * guessed tags, the comment text and the pictures (at most 6) with an "add" entry.
 */
class GoodsEvaluateAdapter(
    private val onExpandChange: (Boolean) -> Unit,
    private val onPicClick: (isAdd: Boolean, position: Int) -> Unit,
    private val onExplainChange: (hasFocus: Boolean, length: Int) -> Unit
) : BaseQuickAdapter<ProductCommentBean, BaseViewHolder>(R.layout.item_goods_evaluate) {
    /**
     * A row is editable unless canEditAll is false and commented is true. Neither setter rebinds,
     * so a change shows only on rows bound afterwards.
     */
    private var canEditAll = true
    private var commented = false
    private var productArgs: ProductArgsBean? = null

    fun setCanEditAll(canEditAll: Boolean) {
        this.canEditAll = canEditAll
    }

    fun setCommented(commented: Boolean) {
        this.commented = commented
    }

    /**
     * With localProductExpanded, every comment is opened before the list is set; false keeps each
     * comment's own flag.
     */
    fun setProductData(productArgsBean: ProductArgsBean, localProductExpanded: Boolean, comments: MutableList<ProductCommentBean>) {
        productArgs = productArgsBean
        if (localProductExpanded) {
            comments.forEach { it.isEvaluateExpand = true }
        }
        setList(comments)
    }

    fun addPic(index: Int, bean: PicSelectEvaluateBean) {
        data.getOrNull(index)?.let {
            it.files.add(bean)
            // An index outside the list is ignored. The adapter position adds the header count to
            // the data index.
            notifyItemChanged(index + headerLayoutCount)
        }
    }

    override fun convert(holder: BaseViewHolder, item: ProductCommentBean, payloads: List<Any>) {
        // Payloads are ignored and the row is bound in full.
        convert(holder, item)
    }

    override fun convert(holder: BaseViewHolder, item: ProductCommentBean) {
        // The row's data index, captured at bind time and passed to onPicClick.
        val position = holder.bindingAdapterPosition - headerLayoutCount
        val editable = canEditAll || !commented
        holder.setText(R.id.tv_goods_name, item.productName)
        holder.getView<TextView>(R.id.tv_goods_name).setOnClickListener {
            item.isEvaluateExpand = !item.isEvaluateExpand
            onExpandChange(item.isEvaluateExpand)
            notifyItemChanged(holder.bindingAdapterPosition)
        }
        holder.getView<View>(R.id.ll_goods_evaluate).visibility = if (item.isEvaluateExpand) View.VISIBLE else View.GONE
        holder.getView<RatingBar>(R.id.rb_goods_score).apply {
            // Removed first, so setting the rating does not write into the item the holder showed
            // before. Ratings are truncated: 3.5 is stored as 3.
            setOnRatingBarChangeListener(null)
            rating = item.score.toFloat()
            setIsIndicator(!editable)
            setOnRatingBarChangeListener { _, rating, _ -> item.score = rating.toInt() }
        }
        holder.getView<LinearLayout>(R.id.ll_goods_tags).apply {
            removeAllViews()
            item.tags?.forEach { tag ->
                addView(CheckBox(context).apply {
                    text = tag.name
                    isChecked = tag.isLocalSelected
                    isEnabled = editable
                    setOnCheckedChangeListener { _, checked -> tag.isLocalSelected = checked }
                })
            }
        }
        holder.getView<EditText>(R.id.et_goods_content).apply {
            hint = productArgs?.productExplain
            (tag as? TextWatcher)?.let { removeTextChangedListener(it) }
            setText(item.content)
            isEnabled = editable
            tag = doAfterTextChanged { item.content = it?.toString() ?: "" }
            setOnFocusChangeListener { _, hasFocus -> onExplainChange(hasFocus, text.length) }
        }
        // For example, two files in states 0 and 1 read "图片/视频 2/6 ·已上传 ·上传中". Any state other
        // than 0 or 1 reads as failed.
        holder.setText(R.id.tv_goods_pics, "图片/视频 ${item.files.size}/6" + item.files.joinToString("") {
            when (it.uploadState) {
                1 -> " ·上传中"
                0 -> " ·已上传"
                else -> " ·失败"
            }
        })
        holder.getView<TextView>(R.id.tv_goods_pics).setOnLongClickListener {
            // Removes the last picture and reports it with isAdd false. The long press is consumed
            // even when there is no picture.
            if (item.files.isNotEmpty()) {
                item.files.removeAt(item.files.size - 1)
                notifyItemChanged(holder.bindingAdapterPosition)
                onPicClick(false, position)
            }
            true
        }
        holder.getView<TextView>(R.id.tv_add_pic).apply {
            // The add entry hides once six pictures are held or the row is not editable.
            visibility = if (editable && item.files.size < 6) View.VISIBLE else View.GONE
            setOnClickListener { onPicClick(true, position) }
        }
    }
}
