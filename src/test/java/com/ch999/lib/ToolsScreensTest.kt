package com.ch999.lib

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ch999.lib.tools.function.network.view.NetworkDiagnosisActivity
import com.ch999.lib.tools.function.network.view.NetworkDiagnosisResultFragment
import com.ch999.lib.tools.function.ip.view.IpQueryActivity
import com.ch999.lib.tools.function.ip.view.IpQueryResultFragment
import com.ch999.lib.tools.function.ip.view.adapter.IpQueryAdapter
import com.ch999.lib.tools.function.netspeed.viewmodel.NetSpeedViewModel
import com.ch999.lib.tools.view.Ch999ToolsActivity
import com.ch999.lib.tools.view.fragment.FunctionsFragment
import com.ch999.lib.view.dialog.common.R
import com.google.android.material.tabs.TabLayout
import com.scorpio.mylib.Routers.RouteTable
import com.scorpio.mylib.Routers.Router
import backend.BackendStub
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket
import java.net.URL

/** The tools screens open from their routes and show their results. */
@RunWith(RobolectricTestRunner::class)
class ToolsScreensTest {
    private val host: String? = System.getProperty("shop.api.host")

    @Before
    fun setUp() {
        RouteTable.reset()
    }

    @After
    fun tearDown() {
        Router.setLoginChecker(null)
        if (host == null) System.clearProperty("shop.api.host") else System.setProperty("shop.api.host", host)
    }

    private fun from(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun RecyclerView.layoutNow() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    @Test
    fun toolsHomeOpensFromItsRouteAndItsFunctionsOpenTheirRoutes() {
        Router.setLoginChecker { true }
        val from = from()
        assertTrue(Router.open(from, "app/native/tools/overviews"))
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(Ch999ToolsActivity::class.java.name, intent.component!!.className)

        val tools = Robolectric.buildActivity(Ch999ToolsActivity::class.java, intent).setup().get()
        // the usage agreement comes first; agreeing closes it
        val agreement = ShadowDialog.getLatestDialog()
        assertTrue(agreement.isShowing)
        agreement.findViewById<TextView>(R.id.tvDialogPositive).performClick()
        assertTrue(!agreement.isShowing)

        val tabs = tools.findViewById<TabLayout>(com.ch999.lib.tools.R.id.tabLayout)
        assertEquals(listOf("概览", "功能"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        tabs.getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val functions = tools.supportFragmentManager.fragments.filterIsInstance<FunctionsFragment>().single()
        val list = functions.requireView() as RecyclerView
        list.layoutNow()
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("IP查询", first.findViewById<TextView>(com.ch999.lib.tools.R.id.tvTitle).text.toString())
        first.performClick()
        assertEquals(IpQueryActivity::class.java.name, shadowOf(tools).nextStartedActivity.component!!.className)
    }

    @Test
    fun toolsHomeSendsSignedOutUsersToLogin() {
        val tools = Robolectric.buildActivity(Ch999ToolsActivity::class.java).setup().get()
        assertTrue(tools.isFinishing)
        assertEquals(com.ch999.user.LoginActivity::class.java.name, shadowOf(tools).nextStartedActivity.component!!.className)
    }

    @Test
    fun networkDiagnosisOpensFromItsRouteAndReachesTheHost() {
        ServerSocket(0).use { server ->
            System.setProperty("shop.api.host", "http://127.0.0.1:${server.localPort}")
            val from = from()
            assertTrue(Router.open(from, "app/native/tools/function/networkDiagnosis"))
            val intent = shadowOf(from).nextStartedActivity
            val screen = Robolectric.buildActivity(NetworkDiagnosisActivity::class.java, intent).setup().get()
            assertEquals("网络诊断", screen.findViewById<TextView>(com.ch999.lib.tools.function.R.id.tvTitle).text.toString())
            val fragment = screen.currentFragment as NetworkDiagnosisResultFragment
            val deadline = System.currentTimeMillis() + 10_000
            while (fragment.adapter.data.none { it.label == "连接耗时" } && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            val rows = fragment.adapter.data.associate { it.label to it.value }
            assertEquals("127.0.0.1:${server.localPort}", rows["服务器"])
            assertEquals("127.0.0.1", rows["DNS解析"])
            assertTrue(rows["连接耗时"]!!, rows["连接耗时"]!!.endsWith(" ms"))
        }
    }

    private fun waitUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(what, condition())
    }

    @Test
    fun ipQueryShowsWhereAnAddressIsAndRefusesABadOne() {
        BackendStub.start()
        val from = from()
        assertTrue(Router.open(from, "app/native/tools/function/ipQuery"))
        val screen = Robolectric.buildActivity(IpQueryActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        val view = (screen.currentFragment as IpQueryResultFragment).requireView()
        val rows = view.findViewById<RecyclerView>(com.ch999.lib.tools.function.R.id.rvIpResult).adapter as IpQueryAdapter
        val ip = view.findViewById<EditText>(com.ch999.lib.tools.function.R.id.etIp)
        ip.setText("113.108.1.2")
        view.findViewById<View>(com.ch999.lib.tools.function.R.id.tvIpQuery).performClick()
        waitUntil("area shown") { rows.data.any { it.label == "地址" && it.value == "广东省深圳市" } }
        ip.setText("113.108.1.256")
        view.findViewById<View>(com.ch999.lib.tools.function.R.id.tvIpQuery).performClick()
        waitUntil("error shown") { ShadowToast.getTextOfLatestToast() == "请输入正确的IP地址" }
    }

    @Test
    fun netSpeedListsTheNodesAndADownloadFromOneIsTimed() = runBlocking {
        BackendStub.start()
        val node = NetSpeedViewModel().getSpeedTestConfig().getOrThrow().first()
        val start = System.nanoTime()
        val size = URL("http://${node.host}/download?size=1048576").readBytes().size
        val seconds = (System.nanoTime() - start) / 1e9
        assertEquals(1048576, size)
        assertTrue(size / seconds > 0)
    }
}
