package com.ch999.jiujibase.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ch999.jiujibase.data.ProductNewPackageBean

/**
 * A package's goods in pages of [PAGE_SIZE] side by side, one page of a ViewPager2 each, every
 * page listing its goods with [ProPackagePurchaseItemAdapter]. onChanged tells the owner that a
 * good's selection changed.
 */
class PackageGoodsPageAdapter(
    private var config: ProPackagePurchaseItemAdapter.ConfigBean,
    goods: List<ProductNewPackageBean.GoodsBean>,
    private var onChanged: () -> Unit
) : RecyclerView.Adapter<PackageGoodsPageAdapter.PageHolder>() {

    companion object {
        const val PAGE_SIZE = 3
    }

    class PageHolder(val list: RecyclerView) : RecyclerView.ViewHolder(list)

    private var pages: List<List<ProductNewPackageBean.GoodsBean>> = goods.chunked(PAGE_SIZE)

    /** Refills the pages with these goods and settings (a reused row). */
    fun updateData(
        goods: List<ProductNewPackageBean.GoodsBean>,
        config: ProPackagePurchaseItemAdapter.ConfigBean,
        onChanged: () -> Unit
    ) {
        this.config = config
        this.onChanged = onChanged
        pages = goods.chunked(PAGE_SIZE)
        notifyDataSetChanged()
    }

    /** Makes this the pager's adapter (once) and pages it sideways. */
    fun bindViewPager(viewPager2: ViewPager2) {
        viewPager2.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        if (viewPager2.adapter !== this) viewPager2.adapter = this
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val list = RecyclerView(parent.context)
        list.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        list.layoutManager = GridLayoutManager(parent.context, PAGE_SIZE)
        return PageHolder(list)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        holder.list.adapter = ProPackagePurchaseItemAdapter(pages[position], config, onChanged)
    }

    override fun getItemCount(): Int = pages.size
}
