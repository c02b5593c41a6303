/*
 * Requests the first page of speed test node configurations, using the host from the
 * speedtest.host system property when it is set, and returns the parsed list in a Result.
 */
package com.ch999.lib.tools.function.netspeed.model.repository

import com.ch999.lib.tools.function.netspeed.model.data.NetSpeedConfigData
import com.google.gson.reflect.TypeToken
import http.createRequest

class NetSpeedRepository {

    suspend fun getSpeedTestConfig(): Result<List<NetSpeedConfigData>> {
        // The anonymous subclass keeps the generic list type at runtime so the response can be
        // parsed.
        val type = object : TypeToken<List<NetSpeedConfigData>>() {}.type
        return createRequest<List<NetSpeedConfigData>>(type, System.getProperty("speedtest.host", "https://nodes.speedtest.cn")!!)
            .header("user-agent", "speedtest/7.2.2")
            .param("page", 1)
            .execute()
    }
}
