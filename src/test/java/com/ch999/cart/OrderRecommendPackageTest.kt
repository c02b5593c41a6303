package com.ch999.cart

import backend.BackendStub
import com.ch999.cart.model.OrderRecommendGroupInfo
import com.ch999.cart.repository.OrderRecommendPackageRepository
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

/** The packages recommended after an order, through OrderRecommendPackageRepository. */
@RunWith(RobolectricTestRunner::class)
class OrderRecommendPackageTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendStub.start()
        }
    }

    @OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
    private fun <T> await(block: suspend () -> T): T {
        val deferred = GlobalScope.async(Dispatchers.Unconfined) { block() }
        for (i in 0 until 500) {
            if (deferred.isCompleted) break
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertTrue(deferred.isCompleted)
        return deferred.getCompleted()
    }

    @Test
    fun packagesOfAnOrderComeWithTheirGoods() {
        val repository = OrderRecommendPackageRepository()
        val info: OrderRecommendGroupInfo = await { repository.getOrderAddGroupInfo("20250001", "paySuc") }.getOrThrow()
        assertEquals("订单加购", info.recommendTitle)
        val group = info.groupInfoList[0]
        assertEquals(listOf(100001, 100002), group.goodsList!!.map { it.ppid })
        assertEquals("4878.00", group.price)
        val bought = await { repository.buyOrderGroup("no-such-order", group.groupId, 0, null) }
        assertEquals("订单不存在", bought.exceptionOrNull()!!.message)
    }
}
