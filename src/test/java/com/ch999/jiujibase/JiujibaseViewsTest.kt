/*
 * Robolectric tests for view-binding helpers and list adapters of the base module. The tests
 * inflate real layouts and bind beans to them: the deposit-order timeline, the package group tabs,
 * phone-number links in text, and one goods row of a package purchase list. setUp initialises
 * Utils with the application before each test. Each adapter is attached to a RecyclerView before
 * its view holders are created and bound by hand, and clicks are made with performClick so the
 * callbacks run without touch events.
 */
package com.ch999.jiujibase

import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.blankj.utilcode.util.Utils
import com.ch999.jiujibase.adapter.PackageGroupTabAdapter
import com.ch999.jiujibase.data.OrderDepositProcessInfoBean
import com.ch999.jiujibase.data.ProductPackageBean
import com.ch999.jiujibase.databinding.LayoutDepositOrderProcessBinding
import com.ch999.jiujibase.databinding.RadiobuttonProductSpecBinding
import com.ch999.jiujibase.helper.DepositOrderProcessHelper.Companion.bind
import com.ch999.jiujibase.util.PhoneNumberLinker
import com.ch999.jiujibase.view.RoundDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import com.ch999.jiujibase.adapter.ProPackagePurchaseItemAdapter
import com.ch999.jiujibase.data.ProductNewPackageBean
import com.ch999.jiujibase.databinding.ItemPurchaseProductBinding
import com.ch999.lib.statistics.StatisticsApi
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class JiujibaseViewsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One inflater, built from the application, serves every binding in these tests.
     */
    private val inflater = LayoutInflater.from(app)

    @Before
    fun setUp() {
        Utils.init(app)
    }

    @Test
    fun depositTimelineShowsOneRowPerStep() {
        val binding = LayoutDepositOrderProcessBinding.inflate(inflater, FrameLayout(app), false)
        // Binding no data hides the whole timeline.
        binding.bind(null, true)
        assertEquals(View.GONE, binding.root.visibility)
        // as a reply parses it
        val data = com.alibaba.fastjson.JSON.parseObject("""{"bgColor":"#FFF5EE","processInfoList":[
            {"text":"付定金","type":1},{"text":"付尾款","type":2},{"text":"发货","type":0}]}""",
            OrderDepositProcessInfoBean::class.java)
        // With real data and false as the second argument, the timeline shows, the arrow is hidden
        // and the background becomes a RoundDrawable.
        binding.bind(data, false)
        assertEquals(View.VISIBLE, binding.root.visibility)
        assertEquals(View.GONE, binding.ivArrow.visibility)
        assertTrue(binding.root.background is RoundDrawable)
        // Each entry in processInfoList gives one row. The first row hides its top connector and
        // the last row hides its bottom one, so the line starts and ends at the outer steps.
        assertEquals(3, binding.llProcess.childCount)
        val first = binding.llProcess.getChildAt(0)
        val last = binding.llProcess.getChildAt(2)
        assertEquals(View.GONE, first.findViewById<View>(R.id.lineTop).visibility)
        assertEquals(View.GONE, last.findViewById<View>(R.id.lineBottom).visibility)
        assertEquals("付尾款", binding.llProcess.getChildAt(1).findViewById<TextView>(R.id.tvText).text.toString())
        // Binding again replaces the rows instead of adding to them, so the count stays at 3.
        binding.bind(data, true)
        assertEquals(3, binding.llProcess.childCount)
    }

    @Test
    fun packageTabsShowCountAndReportTaps() {
        var tapped: ProductPackageBean.TypeBean? = null
        val adapter = PackageGroupTabAdapter { tapped = it }
        val tab = ProductPackageBean.TypeBean().apply { groupName = "套餐一"; count = 2; isSelected = true }
        adapter.setList(listOf(tab, ProductPackageBean.TypeBean().apply { groupName = "套餐二" }))
        // The adapter is attached to a RecyclerView so that it has a parent to create its holder
        // in.
        val parent = androidx.recyclerview.widget.RecyclerView(app).apply {
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(app)
            this.adapter = adapter
        }
        val holder = adapter.createViewHolder(parent, 0)
        adapter.bindViewHolder(holder, 0)
        val binding = RadiobuttonProductSpecBinding.bind(holder.itemView)
        assertEquals("套餐一", binding.packageBt.text.toString())
        // The tag text is built from count: 2 gives "已选2件", and the tag on its left is shown as
        // well.
        assertEquals("已选2件", binding.saveingTag.text.toString())
        assertEquals(View.VISIBLE, binding.saveingTagLeft.visibility)
        // A tap on the tab button hands back the very bean that was bound.
        binding.packageBt.performClick()
        assertSame(tab, tapped)
        // The second tab has no count set, so binding it to the same holder hides the tag again.
        adapter.bindViewHolder(holder, 1)
        assertEquals(View.GONE, binding.saveingTag.visibility)
    }

    @Test
    fun phoneNumbersBecomeLinksButLongerDigitRunsDoNot() {
        // with() brings linkifyPhones into scope as an extension on strings.
        with(PhoneNumberLinker) {
            // An 11-digit number set apart by spaces gets one ClickableSpan that covers exactly
            // its digits.
            val linked = "客服 13812345678 为您服务".linkifyPhones()
            val spans = linked.getSpans(0, linked.length, ClickableSpan::class.java)
            assertEquals(1, spans.size)
            assertEquals("13812345678", linked.subSequence(linked.getSpanStart(spans[0]), linked.getSpanEnd(spans[0])).toString())
            // Twelve digits in a row are not taken as a phone number, so no span is added.
            val twelve = "单号138123456789".linkifyPhones()
            assertEquals(0, twelve.getSpans(0, twelve.length, ClickableSpan::class.java).size)
        }
    }

    @Test
    fun packageGoodsShowReducedPriceAndTickWithLabelsInOrder() {
        var changed = 0
        // The shown price subtracts reducedPrice from originalPrice: 100.00 - 20 = 80, followed by
        // the original price as "¥80 ¥100".
        val goods = ProductNewPackageBean.GoodsBean().apply { ppid = 2; name = "耳机"; originalPrice = "100.00"; reducedPrice = "20" }
        val config = ProPackagePurchaseItemAdapter.ConfigBean(0, 9, 0, "1", true, 0) { _, _, _ -> }
        val adapter = ProPackagePurchaseItemAdapter(listOf(goods), config) { changed++ }
        androidx.recyclerview.widget.RecyclerView(app).apply {
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(app)
            this.adapter = adapter
        }
        val holder = adapter.createViewHolder(FrameLayout(app), 0)
        adapter.bindViewHolder(holder, 0)
        val binding = ItemPurchaseProductBinding.bind(holder.itemView)
        assertEquals("耳机", binding.tvProName.text.toString())
        assertEquals("¥80 ¥100", binding.tvPrice.text.toString())
        assertFalse(goods.isSelected)
        // The tick toggles isSelected on the bean and calls the change callback once.
        binding.ivCheck.performClick()
        assertTrue(goods.isSelected)
        assertEquals(1, changed)
        // The tap also records a "productPackageSubItemCheck" statistics event, and the newest one
        // carries labels "1" and "套餐子商品勾选".
        val event = StatisticsApi.eventsNamed("productPackageSubItemCheck").last()
        assertEquals("1", event.label)
        assertEquals("套餐子商品勾选", event.labelTwo)
    }
}
