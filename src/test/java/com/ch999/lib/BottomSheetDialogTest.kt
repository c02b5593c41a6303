package com.ch999.lib

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ch999.lib.view.dialog.DialogHelper
import com.ch999.lib.view.dialog.DialogUtils
import com.ch999.lib.view.dialog.bottomsheet.BaseRecyclerViewParams
import com.ch999.lib.view.dialog.bottomsheet.SearchableBottomSheet
import com.ch999.lib.view.dialog.bottomsheet.SimpleBottomSheetItemData
import com.ch999.lib.view.dialog.common.R
import com.ch999.lib.view.recyclerview.listener.PririlixOnItemWithDataClickListener
import com.ch999.lib.view.searchview.SearchView
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The bottom sheet of choices, the searchable sheet's filter, and the message dialog. */
@RunWith(RobolectricTestRunner::class)
class BottomSheetDialogTest {
    private fun activity(): Activity =
        Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
            .also { it.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light) }

    private fun RecyclerView.layoutNow() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    @Test
    fun bottomSheetRunsTheTappedChoiceAndCloses() {
        val act = activity()
        val picked = mutableListOf<String>()
        val sheet = DialogUtils.showBottomSheet(act,
            SimpleBottomSheetItemData("分享") { picked += "share" },
            SimpleBottomSheetItemData("下载") { picked += "download" })
        val dialog = sheet.dialog!!
        assertTrue(dialog.isShowing)
        val rv = dialog.findViewById<RecyclerView>(R.id.rvDialogList)
        rv.layoutNow()
        assertEquals(2, rv.adapter!!.itemCount)
        val second = rv.findViewHolderForAdapterPosition(1)!!.itemView as TextView
        assertEquals("下载", second.text.toString())
        second.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("download"), picked)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun searchBoxFiltersAndClickReportsIndexInFullData() {
        val act = activity()
        val cities = listOf("北京", "上海", "深圳", "上饶")
        var clicked: Pair<String, Int>? = null
        val sheet = SearchableBottomSheet(cities).apply {
            showSearchView = true
            recyclerViewParams = object : BaseRecyclerViewParams<String>() {
                override fun createAdapter(): BaseQuickAdapter<String, *> =
                    object : BaseQuickAdapter<String, com.chad.library.adapter.base.viewholder.BaseViewHolder>(
                        com.ch999.lib.view.dialog.common.R.layout.lib_item_bottom_sheet) {
                        override fun convert(holder: com.chad.library.adapter.base.viewholder.BaseViewHolder, item: String) {
                            holder.setText(R.id.tvSheetItem, item)
                        }
                    }
            }.apply { onItemClickListener = PririlixOnItemWithDataClickListener { item, i -> clicked = item to i } }
        }
        sheet.show(act)
        val dialog = sheet.dialog!!
        dialog.findViewById<SearchView>(R.id.searchView).inputTxt = "上"
        val rv = dialog.findViewById<RecyclerView>(R.id.rvDialogList)
        rv.layoutNow()
        assertEquals(2, rv.adapter!!.itemCount)
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("上饶" to 3, clicked)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun messageDialogShowsTitleAndMessage() {
        val dialog = DialogHelper.showDialog(activity(), "上传成功", "fid-1\nfid-2")!!
        assertTrue(dialog.isShowing)
        assertEquals("上传成功", dialog.findViewById<TextView>(R.id.tvDialogTitle).text.toString())
        assertEquals("fid-1\nfid-2", dialog.findViewById<TextView>(R.id.tvDialogMessage).text.toString())
        dialog.findViewById<TextView>(R.id.tvDialogPositive).performClick()
        assertFalse(dialog.isShowing)
    }
}
