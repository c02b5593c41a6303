package http

import com.google.gson.Gson
import com.scorpio.baselib.http.HttpManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import java.io.IOException
import java.lang.reflect.Type

/** A GET of a third-party service whose JSON answer (not in the backend's envelope) is read as type. */
fun <T> createRequest(type: Type, url: String): RawRequest<T> = RawRequest(type, url)

class RawRequest<T>(private val type: Type, private val url: String) {
    private val headers = LinkedHashMap<String, String>()
    private val params = LinkedHashMap<String, String>()

    fun header(name: String, value: String): RawRequest<T> = apply { headers[name] = value }

    fun param(name: String, value: Any?): RawRequest<T> = apply { if (value != null) params[name] = value.toString() }

    /** Runs the request off the main thread; a failed call, a non-2xx answer or bad JSON is a failure. */
    suspend fun execute(): Result<T> = withContext(Dispatchers.IO) {
        runCatching {
            val httpUrl = url.toHttpUrl().newBuilder().apply { params.forEach { (k, v) -> addQueryParameter(k, v) } }.build()
            val request = Request.Builder().url(httpUrl).apply { headers.forEach { (k, v) -> header(k, v) } }.build()
            HttpManager.client().newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP " + response.code)
                Gson().fromJson<T>(response.body?.string() ?: "", type) ?: throw IOException("empty answer")
            }
        }
    }
}
