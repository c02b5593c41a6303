/*
 * Shows a full-width dialog listing purchasable packages, with a header for the first package's
 * main product above a RecyclerView of package groups. showPackages fills both, wires the adapter
 * and shows the dialog. When the adapter reports a buy, the listener from setOnBuyClickListener
 * receives the selected ppids, group id and index, and the dialog closes. That listener is read at
 * click time, so it can be set before or after showPackages. An ExposureHelper over the list
 * checks exposure on show and on every scroll and is reset on dismiss.
 */
package com.ch999.product.view.dialog

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.ch999.commonUI.CustomDialog
import com.ch999.jiujibase.data.ProductPackageBean
import com.ch999.jiujibase.exposure.ExposureHelper
import com.ch999.jiujibase.util.PriceUtil
import com.ch999.jiujibase.util.ScreenUtil
import com.ch999.jiujibase.view.DrawableTextView
import com.ch999.jiujibase.view.RoundDrawable
import com.ch999.lib.statistics.StatisticsApi
import com.ch999.product.adapter.PackageGroupListAdapter
import com.ch999.product.databinding.DialogPurchasePackageBinding
import com.ch999.product.databinding.LayoutPurchaseMainProductBinding
import com.scorpio.mylib.utils.ImageLoader
import dialogutil.DialogHelper

class PurchasePackageDialog(val context: Context) : CustomDialog(context) {

    /**
     * Inflated once at construction and reused by every showPackages call.
     */
    private val purchasePackageVB = DialogPurchasePackageBinding.inflate(LayoutInflater.from(context))

    private var onBuyClickListener: ((List<String>, String, Int) -> Unit)? = null

    init {
        purchasePackageVB.root.background = RoundDrawable().apply {
            setColor(Color.WHITE)
            val radius = SizeUtils.dp2px(15f)
            setCorners(radius, radius, 0, 0)
        }

        setDialogWidth(ScreenUtils.getScreenWidth())
        setDialogHeight(ScreenUtil.getDialogHeight(context))
        setCustomView(purchasePackageVB.root)
        setBackgroundColor(0)
        // The dialog is built here, before the show, dismiss and scroll listeners below are
        // attached.
        create()

        purchasePackageVB.titleView.setOnDrawableClickListener(object : DrawableTextView.OnDrawableClickListener {
            override fun onBottomClick() {
                DialogHelper.dismiss(getDialog())
            }
        })

        purchasePackageVB.rvPackages.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
                exposureHelper.handleExposure()
            }
        })

        getDialog().setOnDismissListener { exposureHelper.reset() }
        getDialog().setOnShowListener { exposureHelper.handleExposure() }
    }

    /**
     * This delegate is created after init runs, but init only touches it inside callbacks that
     * fire later, so it already exists by then.
     */
    private val exposureHelper: ExposureHelper by lazy {
        ExposureHelper(
            purchasePackageVB.rvPackages,
            null,
            listOf(purchasePackageVB.root)
        )
    }

    private fun createMainProductView(packList: List<ProductPackageBean>): View? {
        // Returns null when the list is empty or the first package has no mainGood; later packages
        // are never used for the header.
        val mainGood = packList.firstOrNull()?.mainGood ?: return null
        val bind = LayoutPurchaseMainProductBinding.inflate(LayoutInflater.from(context))

        ImageLoader.loadImage(mainGood.picUrl, bind.productImage)
        bind.nameText.text = mainGood.name ?: ""

        bind.priceText.text = PriceUtil.formatPrice(mainGood.originalPrice.toString(), 12)
        return bind.root
    }

    fun setOnBuyClickListener(onClickListener: (List<String>, String, Int) -> Unit) {
        onBuyClickListener = onClickListener
    }

    fun showPackages(packList: MutableList<ProductPackageBean>, ppid: String?, viewPackageGood: (Int, Int, () -> Unit) -> Unit) {
        val adapter = PackageGroupListAdapter(ppid, viewPackageGood, {
            selectedPpids, groupId, index ->
            onBuyClickListener?.invoke(selectedPpids, groupId, index)
            DialogHelper.dismiss(getDialog())
        })
        purchasePackageVB.rvPackages.adapter = adapter

        exposureHelper.setPpid(ppid)

        val mainProductView = createMainProductView(packList)
        if (mainProductView != null) {
            // Clearing first means calling showPackages again replaces the header instead of
            // stacking a second one.
            purchasePackageVB.mainProductContainer.removeAllViews()
            purchasePackageVB.mainProductContainer.addView(mainProductView)
            purchasePackageVB.mainProductContainer.visibility = View.VISIBLE
        } else {
            purchasePackageVB.mainProductContainer.visibility = View.GONE
        }

        // Packages whose goodsList is null or empty are dropped, e.g. three packages with one
        // empty give two rows; the header above still comes from the unfiltered list.
        adapter.setNewInstance(packList.filter { !it.goodsList.isNullOrEmpty() }.toMutableList())
        DialogHelper.show(getDialog())
        // The popup statistics event is logged, tagged with ppid, each time showPackages shows the
        // dialog.
        StatisticsApi.onEvent(
            "Product_RecommendPackagePopup",
            ppid,
            "推荐套餐弹窗曝光"
        )
    }
}
