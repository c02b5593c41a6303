/*
 * Checks three things under Robolectric without starting the backend. First, the appointment
 * success dialog shown over a bare FragmentActivity and the bookings screen its button opens.
 * Second, the title, keyword and list URL that a ProductSearchListFloatingHelper derives from the
 * bean returned by its overridden getFloatingBean. Third, how two tag helpers attach hint tags by
 * different keys of the same product.
 */
package com.ch999.product

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ch999.product.data.ProducListSearchEntity
import com.ch999.product.data.ProductSearchListFloatingBean
import com.ch999.product.helper.ProductSearchListFloatingHelper
import com.ch999.product.view.activity.MyBookingActivity
import com.ch999.product.view.dialog.AppointSuccessDialog
import config.ApiUrls
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The appointment result dialog and the floating-window record of a search list. */
@RunWith(RobolectricTestRunner::class)
class ProductHelpersTest {

    @Test
    fun bookedDialogOpensMyBookings() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var dismissed = false
        // The trailing lambda is the dismiss callback. The flag lets the test prove that the
        // action button also closes the dialog.
        AppointSuccessDialog.show(activity, 1, "到店可取", "<b>保留 3 天</b>") { dismissed = true }
        // getLatestDialog returns the most recently shown dialog, so show must have displayed it
        // by the time it returns.
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("预约成功", dialog.findViewById<TextView>(R.id.tvDialogTitle).text.toString())
        dialog.findViewById<TextView>(R.id.btnDialogAction).performClick()
        val opened: Intent = shadowOf(activity).nextStartedActivity
        // the bookings page of the app opens, not an outside browser
        assertEquals(MyBookingActivity::class.java.name, opened.component?.className)
        assertTrue(dismissed)
    }

    @Test
    fun secondHandListRecordKeepsItsModelFilter() {
        // Only getFloatingBean is overridden, so the title, keyword and URL asserted below all
        // come from the helper's own code working on this bean.
        val helper = object : ProductSearchListFloatingHelper() {
            override fun getFloatingBean() = ProductSearchListFloatingBean().apply {
                cateName = "手机"
                selectedValues = listOf(ProducListSearchEntity.ScreeningBean.ValueBean().apply { name = "九机" })
                collString = "3-11-0-0-0_0"
                searchType = "3"
                productId = ""
                hsPid = "7,8"
                subCategoryIds = 31
            }
        }
        assertEquals("[良品列表]", helper.getTitle())
        assertEquals("手机-九机", helper.getSearchKeyword())
        // The expected URL is the host, then /list/ and collString, then searchType, hsPid under
        // the name hspid, and subCategoryIds as query parameters. The empty productId adds
        // nothing.
        assertEquals(ApiUrls.getHost() + "/list/3-11-0-0-0_0?searchType=3&hspid=7,8&subCategoryIds=31", helper.getListUrl())
    }

    @Test
    fun hintTagsGoToTheProductsTheirKeyNames() {
        // The ppid and id are given different values so that a helper looking up tags by the wrong
        // key can be told apart.
        val product = ProducListSearchEntity.ProductBean.PorductListEntity().apply { ppid = "100001"; id = "7" }
        com.ch999.product.helper.ProductListTagHelper.applyHintTags(listOf(product), mapOf("100001" to listOf(com.ch999.jiujibase.data.HintTag("新品"))))
        // keyed by the product id, so tags under the ppid do not reach it
        com.ch999.product.helper.ProductTagHelper.applyHintTags(listOf(product), mapOf("100001" to listOf(com.ch999.jiujibase.data.HintTag("热卖"))))
        assertEquals(listOf(com.ch999.jiujibase.data.HintTag("新品")), product.loadedHintTags)
    }
}
