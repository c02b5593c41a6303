/*
 * Backs one mixed list of products and a leaderboard cell, told apart by item type. Status text
 * and image marks live in side collections keyed by ppid rather than in the products, so convert
 * reads them on each bind, and every setter ends in a full notifyDataSetChanged. A leaderboard
 * given to insertLeaderBoard waits until the next setProducts, which splices it in once.
 */
package com.ch999.product.helper

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ch999.jiujibase.util.LinkOpener
import com.ch999.product.R
import com.ch999.product.adapter.SearchListAdapter
import com.ch999.product.data.LeaderBoard
import com.ch999.product.data.ProducListSearchEntity.ProductBean.PorductListEntity
import com.ch999.product.data.ProductImageMarkBean
import com.ch999.product.data.SpaciaPriceEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The product grid of the search results: products, with an optional leaderboard cell across the
 * full width, the live price, status and image mark of each ppid, and paging through the
 * load-more module.
 */
open class RecommendSearchAdapter(
    private val mContext: Context,
    private var searchType: String,
    private val callBack: SearchListAdapter.Callback?
) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_search_product), LoadMoreModule {
    /**
     * Maps ppid to status text. A null ppid is stored under the key "". Nothing here removes
     * entries, so a status outlives page changes.
     */
    private val statusText = HashMap<String, String?>()
    /**
     * Holds the ppids whose image mark shows. It only grows.
     */
    private val marks = HashSet<String>()
    private var leaderBoard: LeaderBoard? = null
    /**
     * -1 means no position. setProducts ignores positions outside 0..size.
     */
    private var leaderBoardPosition = -1
    var hasMore = true
        private set
    var guessLike = false
        private set

    init {
        setOnItemClickListener { _, _, position ->
            (data[position] as? PorductListEntity)?.let {
                // A given callback takes the tap. Only with no callback does the product page open
                // by its ppid link.
                callBack?.onProductClick(it) ?: LinkOpener.open(mContext, "product/${it.ppid}")
            }
        }
    }

    /**
     * A leaderboard gets type 1 and every other item gets type 0, which inflates
     * item_search_product.
     */
    override fun getDefItemViewType(position: Int): Int = if (data[position] is LeaderBoard) TYPE_LEADER_BOARD else 0

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        createBaseViewHolder(parent, if (viewType == TYPE_LEADER_BOARD) R.layout.item_search_leader_board else R.layout.item_search_product)

    override fun convert(holder: BaseViewHolder, item: Any) {
        if (item is LeaderBoard) {
            (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
            holder.setText(R.id.tvTitle, item.title)
            return
        }
        // Every item that is not a leaderboard is cast to a product, so any other type would
        // throw.
        val product = item as PorductListEntity
        holder.setText(R.id.tvProductName, product.name)
        // A null price shows empty text. For example, a price of 2999 shows "¥2999".
        holder.setText(R.id.tv_price, product.price?.let { "¥$it" } ?: "")
        holder.setText(R.id.tv_status, statusText[product.ppid] ?: "")
        holder.setGone(R.id.iv_mark, !marks.contains(product.ppid))
    }

    fun setSearchType(type: String) {
        searchType = type
    }

    fun setHasMore(hasMore: Boolean, guessLike: Boolean) {
        this.hasMore = hasMore
        this.guessLike = guessLike
    }

    /** Keeps the leaderboard to be placed at pos among the next page-one products. */
    fun insertLeaderBoard(spanCount: Int, pos: Int, board: LeaderBoard, refresh: Boolean) {
        leaderBoard = board
        leaderBoardPosition = pos
        if (refresh) {
            // The list is rebuilt from the products alone, which drops any old leaderboard cell
            // before the new one is placed at pos.
            setProducts(ArrayList(data.filterIsInstance<PorductListEntity>()))
        }
    }

    fun setProducts(products: ArrayList<*>) {
        val list = ArrayList<Any>(products.filterNotNull())
        leaderBoard?.let {
            // pos may equal the size, which appends the cell. With 10 products, pos 10 puts it
            // last, while pos 11 drops it.
            if (leaderBoardPosition in 0..list.size) list.add(leaderBoardPosition, it)
        }
        // The board is cleared even when it was not inserted, so later pages never receive it.
        leaderBoard = null
        setList(list)
    }

    /** Replaces listed products by the fresh entries with the same id. */
    fun updateProducts(products: ArrayList<PorductListEntity>?) {
        products ?: return
        // If the fresh list repeats an id, associateBy keeps the last entry.
        val byId = products.associateBy { it.id }
        data.forEachIndexed { i, o ->
            if (o is PorductListEntity && byId.containsKey(o.id)) data[i] = byId.getValue(o.id)
        }
        notifyDataSetChanged()
    }

    fun setProductStatus(list: List<PorductListEntity.ProductStatusBean>?) {
        list?.forEach { statusText[it.ppid ?: ""] = it.statusText }
        notifyDataSetChanged()
    }

    fun setImageMarks(list: ArrayList<ProductImageMarkBean>?) {
        list?.forEach { it.salfGoodId?.let(marks::add) }
        notifyDataSetChanged()
    }

    fun setSpecialPrices(list: ArrayList<SpaciaPriceEntity>?) {
        // If ppids repeat, the last price wins. A null list returns before any refresh.
        val prices = list?.associate { it.ppid to it.price } ?: return
        data.forEach { if (it is PorductListEntity && prices.containsKey(it.ppid)) it.price = prices[it.ppid] }
        notifyDataSetChanged()
    }

    /** Shows or hides the paging footer (hidden while the list is empty). */
    fun setFooterEnabled(enabled: Boolean) {
        loadMoreModule.isEnableLoadMore = enabled
    }

    companion object {
        private const val TYPE_LEADER_BOARD = 1
    }
}
