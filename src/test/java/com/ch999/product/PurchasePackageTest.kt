package com.ch999.product

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ch999.jiujibase.data.ProductNewPackageBean
import com.ch999.jiujibase.data.ProductPackageBean
import com.ch999.product.view.dialog.PurchasePackageDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The recommended-package sheet: totals of the counted goods, buy sends the chosen goods and closes. */
@RunWith(RobolectricTestRunner::class)
class PurchasePackageTest {

    private fun goods(ppid: Int, selected: Boolean, original: String, reduced: String) =
        ProductNewPackageBean.GoodsBean().apply {
            this.ppid = ppid; isSelected = selected; originalPrice = original; reducedPrice = reduced; name = "g$ppid"
        }

    @Test
    fun buySendsSelectedGoodsAndCloses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pack = ProductPackageBean().apply {
            name = "套餐一"; groupId = 9
            mainGood = goods(100, false, "3000", "0")
            goodsList = mutableListOf(goods(100, false, "3000", "0"), goods(200, true, "500", "50"), goods(300, false, "80", "8"))
        }
        val empty = ProductPackageBean().apply { name = "空套餐" }
        val dialog = PurchasePackageDialog(activity)
        var bought: Triple<List<String>, String, Int>? = null
        dialog.setOnBuyClickListener { ppids, groupId, index -> bought = Triple(ppids, groupId, index) }
        dialog.showPackages(mutableListOf(pack, empty), "100") { _, _, _ -> }
        shadowOf(Looper.getMainLooper()).idle()

        val window = dialog.getDialog()
        val list = window.findViewById<RecyclerView>(R.id.rvPackages)
        assertEquals(1, list.adapter!!.itemCount)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val row = list.getChildAt(0)
        val price = row.findViewById<TextView>(R.id.tvPackagePrice).text.toString()
        assertTrue(price, price.contains("共2件") && price.contains("¥3450") && price.contains("共省¥50"))
        row.findViewById<TextView>(R.id.tvBuy).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Triple(listOf("200"), "9", 1), bought)
        assertFalse(window.isShowing)
    }
}
