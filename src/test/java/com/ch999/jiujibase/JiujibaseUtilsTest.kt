/*
 * Robolectric tests for the base module's plain helpers. They cover the SKU status calculation,
 * span and number helpers, the two-hour and one-month remind flags, the chat storage directory
 * layout, and the demo machine's play-record store. setUp passes the application to Utils.init
 * before every test, because the SPUtils and SpanUtils calls here work through that initialised
 * application.
 */
package com.ch999.jiujibase

import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.Utils
import com.ch999.jiujibase.data.ProductSkusBean
import com.ch999.jiujibase.data.SkuStandDetailsBean
import com.ch999.jiujibase.util.FileStorageUtils
import com.ch999.jiujibase.util.FileType
import com.ch999.jiujibase.util.RoundTagSpan
import com.ch999.jiujibase.util.SkuCalcUtils
import com.ch999.jiujibase.util.SkuGroup
import com.ch999.jiujibase.util.SkuGroupItem
import com.ch999.jiujibase.util.StringNumberUtils
import com.ch999.jiujibase.util.applyBadge
import com.ch999.jiujibase.util.isNumber
import com.ch999.jiujibase.util.lengthOrZero
import com.ch999.jiujibase.util.measureTextWidth
import com.ch999.jiujibase.view.RemindHelper
import com.ch999.jiujibase.util.ShowPlayRecordStore
import android.app.Application
import android.graphics.Paint
import android.text.Spanned
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class JiujibaseUtilsTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Utils.init(app)
    }

    /**
     * A fixed SKU option: the stand it belongs to, its detail id and whether it is selected.
     */
    private class Item(val stand: Int, val detail: Int, val sel: Boolean) : SkuGroupItem {
        override fun getStandId() = stand
        override fun getDetailId() = detail
        override fun isSelected() = sel
    }

    /**
     * One stand, for example colour or size, with its options in order.
     */
    private class Group(val stand: Int, val values: List<SkuGroupItem>) : SkuGroup {
        override fun getStandId() = stand
        override fun getItems() = values
    }

    /**
     * Builds a stock entry whose standDetailIds list the option ids that make up that ppid.
     */
    private fun stock(ppid: Int, pic: String, vararg ids: Int) = SkuStandDetailsBean().apply {
        setPpid(ppid); setTrnPic(pic); setStandDetailIds(ids.toMutableList())
    }

    @Test
    fun skuStatusCountsSoldOutCombinationsAndPicture() {
        // colour 10 chosen; picking size 21 leaves one combination [10, 21]
        val groups = listOf(
            Group(1, listOf(Item(1, 10, true), Item(1, 11, false))),
            Group(2, listOf(Item(2, 20, false), Item(2, 21, false)))
        )
        // The id order inside an entry may differ from the group order: ppid 101 lists 21 before
        // 10 and still matches the chosen pair [10, 21].
        val details = listOf(stock(100, "a.png", 10, 20), stock(101, "b.png", 21, 10), stock(102, "c.png", 11, 21))
        val soldOut = listOf(ProductSkusBean().apply { setPpid(101); setStockStatus(5) })
        // Only ppid 101 matches [10, 21], and it has stock status 5, so every matching combination
        // is sold out. needImage makes 101's picture, b.png, the result image.
        val status = SkuCalcUtils.calcSkuStatusDetailed(groups, details, soldOut, 2, 21, emptyList(), needImage = true)
        assertTrue(status.isAllSoldOut)
        assertTrue(status.noItem)
        assertEquals("b.png", status.image)
        // The same groups with no sold-out list, choosing size 20, leave [10, 20] (ppid 100)
        // available.
        val free = SkuCalcUtils.calcSkuStatusDetailed(groups, details, emptyList(), 2, 20, emptyList())
        assertFalse(free.isAllSoldOut)
        // Entry 102 is the only one whose ids include 11, so its picture is returned.
        assertEquals("c.png", SkuCalcUtils.getSkuImage(details, 11))
    }

    @Test
    fun spanAndNumberHelpers() {
        val tv = TextView(app)
        // applyBadge wraps the text just appended in exactly one RoundTagSpan.
        val text = SpanUtils.with(tv).append("新品").applyBadge(0xFFFF0000.toInt(), 10f, 0xFFFFFFFF.toInt()).create()
        assertEquals(1, (text as Spanned).getSpans(0, text.length, RoundTagSpan::class.java).size)
        assertEquals(3, "abc".lengthOrZero())
        val paint = Paint().apply { textSize = 30f }
        // The width is Paint.measureText at the same text size, cut to an int.
        assertEquals(paint.measureText("hello").toInt(), "hello".measureTextWidth(30f))
        assertTrue("12.50".isNumber())
        // isNumber accepts a decimal string with a trailing zero and rejects any letter.
        assertFalse("12a".isNumber())
        assertEquals(2.5, StringNumberUtils.toDoubleOrZero("2.5"), 0.0)
        // Input that is not a number comes back unchanged, while "12.50" loses its trailing zero.
        assertEquals("abc", StringNumberUtils.formatTrimBigDecimalString("abc"))
        assertEquals("12.5", StringNumberUtils.formatTrimBigDecimalString("12.50"))
    }

    @Test
    fun twoHourFlagExpiresAfterTwoHours() {
        // With no saved time, the two-hour window counts as expired.
        SPUtils.getInstance().remove("saveTwoHour")
        assertTrue(RemindHelper.isTwoHourExpired())
        RemindHelper.saveTwoHourNow()
        assertFalse(RemindHelper.isTwoHourExpired())
        // The time is stored as a millisecond string; a value 3 hours old is past the 2-hour
        // window.
        SPUtils.getInstance().put("saveTwoHour", (System.currentTimeMillis() - 3 * 60 * 60 * 1000L).toString())
        assertTrue(RemindHelper.isTwoHourExpired())
        // Passing true sets the no-remind flag and stores type 2; a fresh flag is not yet a month
        // old.
        RemindHelper.setNoRemindOneMonth(true, 2)
        assertTrue(RemindHelper.isNoRemindOneMonth())
        assertFalse(RemindHelper.isOneMonthExpired())
        assertEquals(2, RemindHelper.getNoRemindOneMonthType())
    }

    @Test
    fun chatMediaPathsLiveUnderTheirTypeDirectory() {
        val root = File(app.filesDir, "chat").path
        FileStorageUtils.setStorageRoot(app, root)
        // The path is the storage root, then the type's folder ("image"), then the file name; the
        // folder is created on the way.
        val path = FileStorageUtils.getFilePathEnsureDir(app, "a.jpg", FileType.TYPE_IMAGE)
        assertEquals("$root/image/a.jpg", path)
        assertTrue(File("$root/image").isDirectory)
        // The file itself was never written, so looking it up finds no existing path.
        assertEquals("", FileStorageUtils.getExistingFilePath("a.jpg", FileType.TYPE_IMAGE))
        // Setting up the root also creates a .nomedia marker in it.
        assertTrue(File(root, ".nomedia").exists())
    }

    @Test
    fun demoMachineRecordsAddUpPerProductAndDay() {
        val store = ShowPlayRecordStore.getInstance()
        // Saves for the same date and ppid add up: 15 + 30 gives 45. The ppid 200 entry is kept
        // apart.
        store.saveRecord("2026-12-16", "100", "7", 15)
        store.saveRecord("2026-12-16", "100", "7", 30)
        store.saveRecord("2026-12-16", "200", "7", 5)
        val day = store.allRecords.single { it.date == "2026-12-16" }
        assertEquals(45L, day.recordBeans.single { it.ppid == "100" }.duration)
        // Removing ppid 100 for that date leaves one day holding only ppid 200.
        store.removeRecord("100", "2026-12-16")
        assertEquals(listOf("200"), store.allRecords.single().recordBeans.map { it.ppid })
        store.saveImei("860000000000001")
        assertEquals("860000000000001", store.imei)
    }
}
