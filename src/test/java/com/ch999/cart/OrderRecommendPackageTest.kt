/*
 * Tests that the order-recommendation and scan-cart repositories return what the backend stub
 * serves, with the stub started once for the whole class. Suspending repository calls go through
 * await, and callback-style requests go through awaitCallback. Both keep idling the main looper so
 * that answers posted there get delivered. The cart test is order-dependent: it first adds an
 * item, then updates its count, and only then lists and checks the basket, so each step sees the
 * state the previous one left in the stub.
 */
package com.ch999.cart

import backend.BackendStub
import com.ch999.cart.model.OrderRecommendGroupInfo
import com.ch999.cart.repository.OrderRecommendPackageRepository
import com.ch999.cart.repository.ScanCartRepository
import com.ch999.jiujibase.data.ScanCartListBean
import com.ch999.jiujibase.request.ServiceRequests
import com.ch999.jiujibase.util.ActivityJsonCallback
import com.ch999.jiujibase.util.ObjectCallback
import com.scorpio.baselib.http.callback.GenericsParser
import okhttp3.Call
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The packages recommended after an order and the self-service cart, through their repositories. */
@RunWith(RobolectricTestRunner::class)
class OrderRecommendPackageTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Every repository call in these tests goes to this stub, so it must be running before
            // the first test.
            BackendStub.start()
        }
    }

    @OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
    private fun <T> await(block: suspend () -> T): T {
        // Unconfined runs the block on the calling thread until its first suspension; the loop
        // below then idles the main looper so whatever resumes it can run.
        val deferred = GlobalScope.async(Dispatchers.Unconfined) { block() }
        // 500 rounds with a 10 ms sleep each allow about five seconds before the assertion fails.
        for (i in 0 until 500) {
            if (deferred.isCompleted) break
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        // A pending Deferred would make getCompleted throw IllegalStateException, so this asserts
        // completion first to fail with a clear assertion instead.
        assertTrue(deferred.isCompleted)
        return deferred.getCompleted()
    }

    @Test
    fun packagesOfAnOrderComeWithTheirGoods() {
        val repository = OrderRecommendPackageRepository()
        // getOrThrow rethrows a failed Result, so a backend error fails the test right here.
        val info: OrderRecommendGroupInfo = await { repository.getOrderAddGroupInfo("20250001", "paySuc") }.getOrThrow()
        assertEquals("订单加购", info.recommendTitle)
        val group = info.groupInfoList[0]
        assertEquals(listOf(100001, 100002), group.goodsList!!.map { it.ppid })
        assertEquals("4878.00", group.price)
        // An unknown order id is expected to come back as a failed Result carrying the backend's
        // message.
        val bought = await { repository.buyOrderGroup("no-such-order", group.groupId, 0, null) }
        assertEquals("订单不存在", bought.exceptionOrNull()!!.message)
    }

    /**
     * The first value added to the list is returned, whether the callback added data or an
     * exception; the cast is unchecked, so an exception only fails where the caller uses it as T.
     */
    private fun <T> awaitCallback(start: (MutableList<Any?>) -> Unit): T {
        val result = mutableListOf<Any?>()
        start(result)
        for (i in 0 until 500) {
            if (result.isNotEmpty()) break
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertTrue(result.isNotEmpty())
        @Suppress("UNCHECKED_CAST")
        return result[0] as T
    }

    @Test
    fun scanCartCountsAndChecksTheBasket() {
        val context = RuntimeEnvironment.getApplication()
        // Puts one unit of 100002 in the basket so the count update below has a line to change;
        // the callback's result is not checked.
        awaitCallback<Any?> { into ->
            ServiceRequests().addToBasket(context, 100002, 1, object : ActivityJsonCallback<String>(context, GenericsParser()) {
                override fun onSucc(data: Any?, extraData: String?, extraMsg: String?, id: Int) { into.add(data) }
                override fun onError(call: Call?, e: Exception?, id: Int) { into.add(e) }
            })
        }
        val repository = ScanCartRepository()
        val updated = await { repository.updateCount(100002, 2) }.getOrThrow()
        val list = awaitCallback<ScanCartListBean> { into ->
            repository.loadCartList("key", "1", "1", object : ObjectCallback<ScanCartListBean>(context) {
                override fun onSucc(data: ScanCartListBean?, extraData: String?, extraMsg: String?, id: Int) { into.add(data) }
                override fun onError(call: Call?, e: Exception?, id: Int) { into.add(e) }
            })
        }
        assertEquals(2, list.list!!.first { it.ppid == 100002 }.count)
        // updated.count equals the sum over every line, so it is the basket total rather than the
        // count of 100002 alone.
        assertEquals(list.list!!.sumOf { it.count }, updated.count)
        assertTrue(await { repository.checkSubmit("100002") }.getOrThrow().pass)
        // Ids are passed comma-separated; one unknown id makes the check return a message instead
        // of failing the Result.
        assertEquals("购物车中没有这些商品", await { repository.checkSubmit("100002,999999") }.getOrThrow().msg)
    }
}
