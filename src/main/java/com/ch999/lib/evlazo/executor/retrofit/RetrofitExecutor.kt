/*
 * Turns a RequestBase into an OkHttp call and routes its reply. enqueue looks in the shared cache
 * first. Otherwise it builds a client and a request for this call, optionally stores the raw body
 * of a successful reply, and has deliver parse, validate and post the outcome. execute and
 * enqueueTyped both go through enqueue, so every path shares the cache and the delivery. A single
 * cache map serves every instance.
 */
package com.ch999.lib.evlazo.executor.retrofit

import com.alibaba.fastjson.JSON
import com.ch999.lib.evlazo.callback.ResponseCallback
import com.ch999.lib.evlazo.callback.TypedCallback
import com.ch999.lib.evlazo.config.HttpConfig
import com.ch999.lib.evlazo.request.RequestBase
import com.ch999.lib.evlazo.response.BaseGenericResponse
import com.ch999.lib.evlazo.response.GenericResponse
import com.scorpio.baselib.http.HttpManager
import evlazo.executor.HttpExecutor
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * The executor DefaultExecutorFactory makes. It runs requests on the app's OkHttp client
 * (HttpManager's), parses the envelope with the request's converter, checks it with the config's
 * validator and answers on the main thread. GET answers may be kept and reused (useCache /
 * writeCache, for maxCacheTimeSeconds, 0 = no limit).
 */
class RetrofitExecutor(private val config: HttpConfig) : HttpExecutor {

    /**
     * Suspends until enqueueTyped reports. A failure resumes with the exception, so execute throws
     * it.
     */
    override suspend fun <T> execute(request: RequestBase): T = suspendCancellableCoroutine { cont ->
        enqueueTyped<T>(request) { cont.resumeWith(it) }
    }

    override fun enqueue(request: RequestBase, callback: ResponseCallback<*>) {
        // The cache key is the method, the URL and the params map's text. For example, GET with
        // url /a and params {id=1} gives "GET /a?{id=1}".
        val key = request.method + " " + request.url + "?" + request.params
        val cached = cache[key]
        // A cached body is reused only when useCache is set and the body is younger than
        // maxCacheTimeSeconds; 0 or less allows any age. Example: with a 60 s limit, a body stored
        // 45 000 ms ago is reused, one stored 61 000 ms ago leads to a new call.
        if (request.useCache && cached != null &&
            (request.maxCacheTimeSeconds <= 0 || System.currentTimeMillis() - cached.first < request.maxCacheTimeSeconds * 1000)
        ) {
            deliver(request, cached.second, callback)
            return
        }
        // Building the client or the request can throw, for example on a malformed URL or an
        // unreadable uri. That failure is posted to the callback rather than thrown to the caller.
        val call = try {
            client(request).newCall(build(request))
        } catch (e: Exception) {
            HttpManager.mainHandler().post { callback.onFailure(e) }
            return
        }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A cancelled call reports nothing.
                if (!call.isCanceled()) HttpManager.mainHandler().post { callback.onFailure(e) }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response. A non-2xx status becomes an IOException failure and
                // returns before the body is read.
                val body = response.use {
                    if (!it.isSuccessful) {
                        onFailure(call, IOException("HTTP ${it.code} ${it.message}"))
                        return
                    }
                    it.body?.string().orEmpty()
                }
                // Only a body that parses and passes the validator is stored. deliver still parses
                // the body again on its own.
                if (request.writeCache && runCatching {
                        config.validator.validate(request.responseBodyConverter.convert(body, request.responseType) as BaseGenericResponse<*>)
                    }.isSuccess
                ) cache[key] = System.currentTimeMillis() to body
                if (!call.isCanceled()) deliver(request, body, callback)
            }
        })
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> enqueueTyped(request: RequestBase, callback: TypedCallback<T>) {
        enqueue(request, object : ResponseCallback<Any?> {
            override fun onResponse(response: GenericResponse<*>) = callback.onResult(Result.success(response.data as T))
            override fun onFailure(e: Throwable) = callback.onResult(Result.failure(e))
        })
    }

    override fun cancel(tag: String) {
        // build puts request.tag on every OkHttp request it makes, and that tag is the one passed
        // here.
        HttpManager().cancelRequests(tag)
    }

    private fun deliver(request: RequestBase, body: String, callback: ResponseCallback<*>) {
        // Parsing and validation run on the calling thread: the OkHttp callback thread, or the
        // caller's thread on a cache hit. Only the outcome is posted, so a validator exception
        // arrives as onFailure.
        val result = runCatching {
            val response = request.responseBodyConverter.convert(body, request.responseType) as BaseGenericResponse<*>
            config.validator.validate(response)
            response
        }
        HttpManager.mainHandler().post {
            result.fold({ callback.onResponse(it) }, { callback.onFailure(it) })
        }
    }

    /**
     * newBuilder keeps the shared client's other settings and sets only this request's three
     * timeouts.
     */
    private fun client(request: RequestBase) = HttpManager.client().newBuilder()
        .connectTimeout(request.connectTimeoutMillis, TimeUnit.MILLISECONDS)
        .readTimeout(request.readTimeoutMillis, TimeUnit.MILLISECONDS)
        .writeTimeout(request.writeTimeoutMillis, TimeUnit.MILLISECONDS)
        .build()

    private fun build(request: RequestBase): Request {
        val builder = Request.Builder().tag(request.tag)
        request.headers.forEach { (k, v) -> builder.addHeader(k, v) }
        // Null params are dropped and the rest are sent as toString(), so 3 becomes "3".
        val params = request.params.filterValues { it != null }.mapValues { it.value.toString() }
        // A GET puts the params in the query and sends no body, file or uri.
        if (request.method == "GET") {
            val url = request.url.toHttpUrl().newBuilder()
            params.forEach { (k, v) -> url.addQueryParameter(k, v) }
            return builder.url(url.build()).build()
        }
        builder.url(request.url)
        val uri = request.uri
        // The body is chosen in this order. A set body wins: a String is sent as is, anything else
        // as fastjson JSON, and the params are not sent. Otherwise a file or uri makes a multipart
        // form with the params plus one "file" part. Otherwise the params become a URL-encoded
        // form.
        val body = when {
            request.body != null -> (request.body as? String ?: JSON.toJSONString(request.body))
                .toRequestBody("application/json; charset=utf-8".toMediaType())
            request.file != null || uri != null -> MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                params.forEach { (k, v) -> addFormDataPart(k, v) }
                val stream = "application/octet-stream".toMediaType()
                val file = request.file
                if (file != null) {
                    addFormDataPart("file", file.name, file.asRequestBody(stream))
                } else if (uri != null) {
                    // The uri's content is read fully into memory through the context's
                    // ContentResolver. When the uri has no last path segment, the part is named
                    // "file".
                    val bytes = uri.first.contentResolver.openInputStream(uri.second)!!.use { it.readBytes() }
                    addFormDataPart("file", uri.second.lastPathSegment ?: "file", bytes.toRequestBody(stream))
                }
            }.build()
            else -> FormBody.Builder().apply { params.forEach { (k, v) -> add(k, v) } }.build()
        }
        return builder.post(body).build()
    }

    companion object {
        /**
         * Shared by every executor and config, with keys built as in enqueue. Entries are only
         * ever replaced by newer bodies, never removed.
         */
        private val cache = ConcurrentHashMap<String, Pair<Long, String>>()
    }
}
