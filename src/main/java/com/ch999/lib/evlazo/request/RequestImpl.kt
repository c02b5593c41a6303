/*
 * Keeps a request's settings as mutable fields that chained builder calls fill in, and turns every
 * terminal call into run. start adapts the envelope to a Result<T>. run notifies observers,
 * listeners and the loading state, then hands this object as the RequestBase to an executor. The
 * executor's answer calls finish first, then the stored onSuccess/onError callbacks, then the
 * terminal call's callback. A second terminal call sends the request again.
 */
package com.ch999.lib.evlazo.request

import android.app.Dialog
import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.util.ParameterizedTypeImpl
import com.ch999.lib.evlazo.callback.ErrorCallback
import com.ch999.lib.evlazo.callback.RequestListener
import com.ch999.lib.evlazo.callback.ResponseCallback
import com.ch999.lib.evlazo.callback.SuccessCallback
import com.ch999.lib.evlazo.config.HttpConfig
import com.ch999.lib.evlazo.response.BaseGenericResponse
import com.ch999.lib.evlazo.response.GenericResponse
import converter.ResponseBodyConverter
import evlazo.executor.HttpExecutor
import kotlinx.coroutines.suspendCancellableCoroutine
import param.TypeParam
import typeresolve.TypeResolver
import java.io.File
import java.lang.reflect.Type

/**
 * The RequestBuilder EvlaZo makes: collects the request, and on a terminal call (enqueue,
 * onResult, observe..., await...) tells the config's observers, shows the loading state and runs
 * it on the executor. Success and error callbacks given with onSuccess/onError are called too.
 */
class RequestImpl<T>(override val config: HttpConfig, private val dataType: Type, override var method: String) :
    HttpRequest<T>, RequestBase {
    override var url: String = ""
    override var tag: String? = null
    override val params: MutableMap<String, Any?> = LinkedHashMap()
    override val headers: MutableMap<String, String> = LinkedHashMap()
    override var body: Any? = null
    override var file: File? = null
    override var uri: Pair<Context, Uri>? = null
    /**
     * Each timeout starts at config.timeoutMillis (15 000 ms unless changed). They can be set one
     * at a time, or all at once with setTimeout.
     */
    override var connectTimeoutMillis: Long = config.timeoutMillis
    override var readTimeoutMillis: Long = config.timeoutMillis
    override var writeTimeoutMillis: Long = config.timeoutMillis
    /**
     * useCache reads cached answers and writeCache stores them. useCache() turns on both.
     * forceRefresh() only stops reading, so a fresh answer still replaces the cached one while
     * writeCache stays on.
     */
    override var useCache = false
    override var writeCache = false
    /**
     * 0 lets a cached answer be used at any age.
     */
    override var maxCacheTimeSeconds = 0L
    override var responseBodyConverter: ResponseBodyConverter = config.responseBodyConverter
    private var typeProvider: TypeResolver = config.typeResolver
    /**
     * When null, config.executorFactory makes a new executor on every run.
     */
    private var executor: HttpExecutor? = null
    private var loadingDialog: Dialog? = null
    private var loadingLiveData: MutableLiveData<Boolean>? = null
    private val listeners = mutableListOf<RequestListener>()
    private val successCallbacks = mutableListOf<SuccessCallback<T>>()
    private val errorCallbacks = mutableListOf<ErrorCallback>()

    /**
     * Recomputed on each read: the data type, as resolved by the type provider, is wrapped as the
     * argument of BaseGenericResponse. A resolver that returns User unchanged gives
     * BaseGenericResponse<User>.
     */
    override val responseType: Type
        get() = ParameterizedTypeImpl(arrayOf(typeProvider.resolveFromParam(TypeParam(dataType))), null, BaseGenericResponse::class.java)

    override fun url(url: String): HttpRequest<T> = apply { this.url = url }
    override fun setTag(tag: String): RequestBuilder<T> = apply { this.tag = tag }
    override fun setMethod(method: String): RequestBuilder<T> = apply { this.method = method }
    /**
     * putParam and param store the value as given; param can store null. RetrofitExecutor drops
     * null values when it sends.
     */
    override fun putParam(key: String, value: Any): RequestBuilder<T> = apply { params[key] = value }
    override fun param(key: String, value: Any?): HttpRequest<T> = apply { params[key] = value }
    /**
     * Skips a null key or value, so the nulls passed through addParams, putParams or
     * putNullableParam leave existing entries in place.
     */
    override fun putOptionalParam(key: String?, value: Any?): RequestBuilder<T> =
        apply { if (key != null && value != null) params[key] = value }
    override fun addParams(params: Map<String, Any?>?): RequestBuilder<T> = apply { params?.forEach { (k, v) -> putOptionalParam(k, v) } }
    override fun putParams(vararg params: Pair<String?, Any?>): RequestBuilder<T> = apply { params.forEach { putOptionalParam(it.first, it.second) } }
    override fun putNullableParam(key: String, value: Any?): RequestBuilder<T> = putOptionalParam(key, value)
    override fun addHeaders(headers: Map<String, Any?>?): RequestBuilder<T> = apply { headers?.forEach { (k, v) -> addHeader(k, v) } }
    /**
     * Null header values are skipped. Others are stored as toString(), and a repeated key replaces
     * the earlier value.
     */
    override fun addHeader(key: String, value: Any?): RequestBuilder<T> = apply { if (value != null) headers[key] = value.toString() }
    override fun setTimeout(timeoutMillis: Long): RequestBuilder<T> =
        apply { connectTimeoutMillis = timeoutMillis; readTimeoutMillis = timeoutMillis; writeTimeoutMillis = timeoutMillis }
    override fun setConnectTimeout(connectTimeoutMillis: Long): RequestBuilder<T> = apply { this.connectTimeoutMillis = connectTimeoutMillis }
    override fun setWriteTimeout(writeTimeoutMillis: Long): RequestBuilder<T> = apply { this.writeTimeoutMillis = writeTimeoutMillis }
    override fun setReadTimeout(readTimeoutMillis: Long): RequestBuilder<T> = apply { this.readTimeoutMillis = readTimeoutMillis }
    /**
     * A body turns a GET into a POST and leaves other methods unchanged. setFile and setUri force
     * POST whatever the method is.
     */
    override fun setBody(body: Any?): RequestBuilder<T> = apply { this.body = body; if (method == "GET") method = "POST" }
    override fun body(body: Any?): HttpRequest<T> = apply { setBody(body) }
    override fun setRequestExecutor(requestExecutor: HttpExecutor): RequestBuilder<T> = apply { executor = requestExecutor }
    override fun setFile(file: File): RequestBuilder<T> = apply { this.file = file; method = "POST" }
    override fun setUri(context: Context, uri: Uri): RequestBuilder<T> = apply { this.uri = context to uri; method = "POST" }
    /**
     * The tag is the uri's text, which ties the upload to that uri.
     */
    override fun setUriWithTag(context: Context, uri: Uri): RequestBuilder<T> = setUri(context, uri).setTag(uri.toString())
    override fun setWriteCache(writeCache: Boolean): RequestBuilder<T> = apply { this.writeCache = writeCache }
    override fun forceRefresh(): RequestBuilder<T> = apply { useCache = false }
    override fun useCache(): RequestBuilder<T> = apply { useCache = true; writeCache = true }
    override fun setCacheTime(maxCacheTimeSeconds: Long): RequestBuilder<T> = apply { this.maxCacheTimeSeconds = maxCacheTimeSeconds }
    override fun setTypeProvider(typeProvider: TypeResolver): RequestBuilder<T> = apply { this.typeProvider = typeProvider }
    override fun setResponseBodyConverter(responseBodyConverter: ResponseBodyConverter): RequestBuilder<T> =
        apply { this.responseBodyConverter = responseBodyConverter }
    /**
     * The dialog is shown in run and dismissed in finish. Null means no dialog.
     */
    override fun setLoadingDialog(loadingDialog: Dialog?): RequestBuilder<T> = apply { this.loadingDialog = loadingDialog }
    override fun setLoadingLiveData(loadingLiveData: MutableLiveData<Boolean>?): RequestBuilder<T> = apply { this.loadingLiveData = loadingLiveData }
    /**
     * Listeners get onStart in run and onFinish before any result callback.
     */
    override fun addRequestListener(callback: RequestListener) {
        listeners.add(callback)
    }

    /**
     * Stored callbacks are called on the result of every run, before the terminal call's callback,
     * and they stay for later runs.
     */
    override fun onSuccess(successCallback: SuccessCallback<T>): RequestBuilder<T> = apply { successCallbacks.add(successCallback) }
    override fun onError(errorCallback: ErrorCallback): RequestBuilder<T> = apply { errorCallbacks.add(errorCallback) }

    override fun onResult(successCallback: SuccessCallback<T>, errorCallback: ErrorCallback) {
        // This pair belongs to this run only and is called after the stored callbacks.
        start { result -> result.fold({ successCallback.onSuccess(it) }, { errorCallback.onError(it) }) }
    }

    /**
     * Uses setValue, which needs the main thread. RetrofitExecutor answers there.
     */
    override fun observeResult(liveData: MutableLiveData<Result<T>>) = start { liveData.value = it }
    override fun enqueue(liveData: MutableLiveData<Result<T>>) = observeResult(liveData)
    /**
     * A failure leaves liveData unchanged; only data is set.
     */
    override fun observeLiveData(liveData: MutableLiveData<T>) = start { r -> r.onSuccess { liveData.value = it } }

    @Deprecated("use await instead", replaceWith = ReplaceWith("await"))
    override suspend fun waitResponse(successCallback: SuccessCallback<T>?): T = await(successCallback)
    /**
     * Throws the failure instead of returning it.
     */
    override suspend fun await(successCallback: SuccessCallback<T>?): T = awaitResult(successCallback, null).getOrThrow()

    @Deprecated("use awaitResult instead", replaceWith = ReplaceWith("awaitResult"))
    override suspend fun waitResult(successCallback: SuccessCallback<T>?, errorCallback: ErrorCallback?): Result<T> =
        awaitResult(successCallback, errorCallback)

    /**
     * Resumes with the Result itself, whether success or failure, so the request's error is
     * returned, not thrown.
     */
    override suspend fun awaitResult(successCallback: SuccessCallback<T>?, errorCallback: ErrorCallback?): Result<T> =
        suspendCancellableCoroutine { cont ->
            start { result ->
                result.fold({ successCallback?.onSuccess(it) }, { errorCallback?.onError(it) })
                cont.resumeWith(Result.success(result))
            }
        }

    @Deprecated("use awaitSuccess instead", replaceWith = ReplaceWith("awaitSuccess"))
    override suspend fun waitSuccess(successCallback: SuccessCallback<T>?): Result<T> = awaitSuccess(successCallback)
    override suspend fun awaitSuccess(successCallback: SuccessCallback<T>?): Result<T> = awaitResult(successCallback, null)

    /**
     * The caller's callback gets the whole envelope straight from run. execute's own T is separate
     * from the class's T.
     */
    override fun enqueue(callback: ResponseCallback<T>) = run(callback)
    override fun <R : GenericResponse<T>> enqueueResponse(callback: ResponseCallback<R>) = run(callback)
    override fun <T> execute(callback: ResponseCallback<T>) = run(callback)

    @Suppress("UNCHECKED_CAST")
    private fun start(onResult: (Result<T>) -> Unit) = run(object : ResponseCallback<Any?> {
        override fun onResponse(response: GenericResponse<*>) = onResult(Result.success(response.data as T))
        override fun onFailure(e: Throwable) = onResult(Result.failure(e))
    })

    /** Runs the request; callback gets the checked envelope or the failure on the main thread. */
    @Suppress("UNCHECKED_CAST")
    private fun run(callback: ResponseCallback<*>) {
        // Observers run first, so whatever they change on this request is in place when the
        // executor reads it. Listeners and the loading state start after them.
        config.requestObservers.forEach { it.onRequest(this) }
        listeners.forEach { it.onStart() }
        loadingDialog?.show()
        loadingLiveData?.postValue(true)
        (executor ?: config.executorFactory.createExecutor(config)).enqueue(this, object : ResponseCallback<Any?> {
            override fun onResponse(response: GenericResponse<*>) {
                // finish runs first, so the loading state ends even if a callback later throws.
                finish()
                // The data may be null here, and the stored callbacks still get it.
                successCallbacks.forEach { it.onSuccess(response.data as T) }
                callback.onResponse(response)
            }

            override fun onFailure(e: Throwable) {
                finish()
                errorCallbacks.forEach { it.onError(e) }
                callback.onFailure(e)
            }
        })
    }

    /**
     * Ends what run started on the loading dialog, the loading LiveData and the listeners, after
     * success and after failure.
     */
    private fun finish() {
        loadingDialog?.dismiss()
        loadingLiveData?.value = false
        listeners.forEach { it.onFinish() }
    }
}
