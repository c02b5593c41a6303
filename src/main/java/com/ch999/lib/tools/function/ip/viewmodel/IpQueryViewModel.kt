/*
 * Fetches location data for an IP address from the API host and returns it as a Result. queryIp
 * builds the URL with queryUrl and runs the blocking request on the IO dispatcher. A bad URL, an
 * HTTP error, a nonzero code or a parse failure all become a failed Result instead of an
 * exception.
 */
package com.ch999.lib.tools.function.ip.viewmodel

import androidx.lifecycle.ViewModel
import com.ch999.lib.tools.function.ip.model.data.IpQueryData
import com.google.gson.Gson
import config.ApiUrls
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * IP lookup through the shop backend: GET `<host>/web/api/tools/ipQuery/v1?ip=`, answered in the
 * app's envelope {"code":0,"userMsg":"","data":[IpQueryData...]}. The host is the app's API host
 * (config.ApiUrls).
 */
class IpQueryViewModel : ViewModel() {
    companion object {
        /**
         * Lives in the companion object, so every instance of this view model shares one client
         * and its connection pool.
         */
        private val client = OkHttpClient()

        fun queryUrl(ip: String): String {
            val host = ApiUrls.getHost()
            return "$host/web/api/tools/ipQuery/v1".toHttpUrl().newBuilder()
                .addQueryParameter("ip", ip.trim()).build().toString()
        }
    }

    suspend fun queryIp(ip: String): Result<List<IpQueryData>> = withContext(Dispatchers.IO) {
        runCatching {
            client.newCall(Request.Builder().url(queryUrl(ip)).build()).execute().use { response ->
                val body = response.body?.string().orEmpty()
                // The body is read before the status check, but a non-2xx response still ends with
                // an "HTTP <code>" failure and its body is not parsed.
                if (!response.isSuccessful) error("HTTP ${response.code}")
                val envelope = JsonParser.parseString(body).asJsonObject
                val code = envelope.get("code")?.asInt ?: -1
                // A missing code counts as -1 and fails too. A non-empty userMsg becomes the error
                // text; otherwise the fallback text carries the code, for example code 5 gives
                // 查询失败(5).
                if (code != 0) error(envelope.get("userMsg")?.asString?.takeIf { it.isNotEmpty() } ?: "查询失败($code)")
                val type = object : TypeToken<List<IpQueryData>>() {}.type
                // A data field that is missing or JSON null yields an empty list, not a failure.
                Gson().fromJson<List<IpQueryData>>(envelope.get("data"), type) ?: emptyList()
            }
        }
    }
}
