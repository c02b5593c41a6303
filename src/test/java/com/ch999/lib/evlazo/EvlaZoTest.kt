/*
 * Sends a location-city request through EvlaZo with optional lat and lng parameters and watches
 * the outcome on a LiveData. It checks the two outcomes BackendStub gives: with coordinates, the
 * area and store names come back in the data; without them, the call fails with a
 * ResponseException carrying the server's text. The backend is started once per class, before any
 * test runs.
 */
package com.ch999.lib.evlazo

import androidx.lifecycle.MutableLiveData
import backend.BackendStub
import com.alibaba.fastjson.JSONObject
import com.scorpio.baselib.http.HttpClientTest
import config.ApiUrls
import exception.ResponseException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.atomic.AtomicReference

/**
 * EvlaZo requests against the backend stand-in: the envelope's data reaches the LiveData, and an
 * error code becomes a failure with the server's message (BaseResponseValidator).
 */
@RunWith(RobolectricTestRunner::class)
class EvlaZoTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendStub.start()
        }
    }

    /**
     * Turns the asynchronous call into a plain return. observeForever needs no lifecycle owner, so
     * the observer fires on every set, and the AtomicReference holds the latest Result until
     * HttpClientTest.await sees it.
     */
    private fun locate(lat: String?, lng: String?): Result<JSONObject> {
        val result = AtomicReference<Result<JSONObject>>()
        val liveData = MutableLiveData<Result<JSONObject>>()
        liveData.observeForever { result.set(it) }
        EvlaZo.get(JSONObject::class.java, ApiUrls.getLocationCityUrl())
            .putOptionalParam("lat", lat)
            .putOptionalParam("lng", lng)
            .observeResult(liveData)
        HttpClientTest.await(result)
        return result.get()
    }

    @Test
    fun dataOfTheEnvelopeReachesTheLiveData() {
        val city = locate("30.6", "104.0").getOrThrow()
        assertEquals("成都", city.getJSONObject("area").getString("cityName"))
        assertEquals("成都春熙路店", city.getJSONObject("storeSimInfo").getString("name"))
    }

    @Test
    fun errorCodeBecomesAFailureWithTheServerMessage() {
        val e = locate(null, null).exceptionOrNull()
        assertTrue(e is ResponseException)
        assertEquals("定位信息有误", e!!.message)
    }
}
