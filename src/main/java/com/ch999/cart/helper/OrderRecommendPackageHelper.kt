/*
 * Fetches the order's recommended packages through the repository and renders them in the given
 * container as a fresh RecyclerView. load is the entry point; a successful result goes to show,
 * which stores the info that the two count methods read. The adapter calls back into onBuyClick
 * and viewPackageGood. A successful buy runs load again so the container shows the new state.
 */
package com.ch999.cart.helper

import android.app.Activity
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ch999.cart.adapter.OrderRecommendPackageAdapter
import com.ch999.cart.model.OrderRecommendGroupInfo
import com.ch999.cart.repository.OrderRecommendPackageRepository
import com.ch999.commonUI.ToastUtil
import com.ch999.jiujibase.util.RouterUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The packages recommended for an order on the success pages (from "commitSuc" / "paySuc"):
 * loads them, shows them in container through OrderRecommendPackageAdapter and buys one.
 */
class OrderRecommendPackageHelper(
    private val activity: Activity,
    private val orderType: Int,
    private val orderId: String?,
    private val from: String,
    private val container: ViewGroup
) : OrderRecommendPackageAdapter.Callback {
    private val repository = OrderRecommendPackageRepository()
    /**
     * Uses lifecycleScope when the activity is a LifecycleOwner, so its jobs stop with it;
     * otherwise a MainScope.
     */
    private val scope = (activity as? LifecycleOwner)?.lifecycleScope ?: MainScope()
    private var info: OrderRecommendGroupInfo? = null

    fun load() {
        // With no order id no request is made, and the container keeps whatever it showed.
        if (orderId.isNullOrEmpty()) return
        scope.launch {
            // A failed fetch is ignored and leaves the current view as it is.
            repository.getOrderAddGroupInfo(orderId, from).onSuccess { show(it) }
        }
    }

    fun refresh() = load()

    /** The packages shown. */
    fun getItemCount(): Int = info?.groupInfoList?.size ?: 0

    /** The goods shown in all packages. */
    fun getExtraCount(): Int = info?.groupInfoList?.sumOf { it.goodsList?.size ?: 0 } ?: 0

    private fun show(info: OrderRecommendGroupInfo) {
        this.info = info
        container.removeAllViews()
        // An empty list hides the container and stops here; old rows were already removed above.
        container.isGone = info.groupInfoList.isEmpty()
        if (info.groupInfoList.isEmpty()) return
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        // Nested scrolling is off so the list moves with its page instead of scrolling on its own.
        list.isNestedScrollingEnabled = false
        list.adapter = OrderRecommendPackageAdapter(info, this)
        container.addView(list)
        container.isVisible = true
    }

    override fun onBuyClick(item: OrderRecommendGroupInfo.GroupInfo) {
        val id = orderId ?: return
        // Self-picked packages send the chosen goods, the others the whole package.
        val ppids = if (item.selectSelfPick) {
            // E.g. selected goods with ppids 101 and 205 give "101,205"; no selected goods give an
            // empty string, and a null goodsList gives null.
            item.goodsList?.filter { it.isSelected }?.joinToString(",") { it.ppid.toString() }
        } else null
        scope.launch {
            repository.buyOrderGroup(id, item.groupId, 0, ppids)
                .onSuccess {
                    ToastUtil.show(activity, "已加入订单")
                    load()
                }
                .onFailure { ToastUtil.show(activity, it.message) }
        }
    }

    override fun viewPackageGood(ppid: Int, packageId: Int, callback: () -> Unit) {
        RouterUtils.toProductDetail(activity, ppid.toString(), false)
    }
}
