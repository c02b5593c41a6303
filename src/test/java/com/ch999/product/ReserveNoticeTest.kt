package com.ch999.product

import backend.BackendStub
import com.ch999.lib.evlazo.callback.Callback
import com.ch999.product.data.AppointmentResultBean
import com.ch999.product.model.repository.ReserveNotifyRepository
import com.scorpio.baselib.http.HttpClientTest
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.atomic.AtomicReference

/** The reserve / price-drop / restock notices of a product against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ReserveNoticeTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendStub.start()
        }
    }

    @Test
    fun reserveAnswersWithThePhoneToNotify() {
        val result = AtomicReference<Any>()
        ReserveNotifyRepository().reserveProduct("100001", "13800000001", object : Callback<AppointmentResultBean>() {
            override fun onSuccess(result1: AppointmentResultBean) = result.set(result1)
            override fun onError(e: Throwable) = result.set(e)
        })
        HttpClientTest.await(result)
        val answer = result.get() as AppointmentResultBean
        assertEquals("预约成功", answer.message)
        assertEquals("将短信通知 13800000001", answer.tips)
    }
}
