package com.ch999.lib.evlazo.request

import android.app.Dialog
import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.ch999.lib.evlazo.callback.ErrorCallback
import com.ch999.lib.evlazo.callback.RequestListener
import com.ch999.lib.evlazo.callback.ResponseCallback
import com.ch999.lib.evlazo.callback.SuccessCallback
import com.ch999.lib.evlazo.response.GenericResponse
import converter.ResponseBodyConverter
import evlazo.executor.HttpExecutor
import java.io.File
import typeresolve.TypeResolver

/**
 * chain call http request
 * @param T response data type
 */
interface RequestBuilder<T> : RequestBase {

    /**
     * http url
     */
    fun url(url: String): RequestBuilder<T>

    /**
     * Add tag to builder
     */
    fun setTag(tag: String): RequestBuilder<T>

    /**
     * http method, [com.ch999.lib.evlazo.method.HttpMethod]
     */
    fun setMethod(method: String): RequestBuilder<T>


    /**
     * add params to request
     */
    fun putParam(key: String, value: Any): RequestBuilder<T>

    /**
     * add params to request, key and value may be null
     */
    fun putOptionalParam(key: String?, value: Any?): RequestBuilder<T>

    /**
     * add params to request
     */
    fun addParams(params: Map<String, Any?>?): RequestBuilder<T>
    /**
     * Both keys and values are nullable here, unlike putParam.
     */
    fun putParams(vararg params: Pair<String?, Any?>): RequestBuilder<T>

    /**
     * add params to request
     */
    fun putNullableParam(key: String, value: Any?): RequestBuilder<T>

    /**
     * @see addHeader
     */
    fun addHeaders(headers: Map<String, Any?>?): RequestBuilder<T>

    /**
     * add header to http request
     */
    fun addHeader(key: String, value: Any?): RequestBuilder<T>

    /**
     * set http request timeout ms
     */
    fun setTimeout(timeoutMillis: Long): RequestBuilder<T>
    /**
     * Timeout values in this group are milliseconds, as their parameter names state.
     */
    fun setConnectTimeout(connectTimeoutMillis: Long): RequestBuilder<T>
    fun setWriteTimeout(writeTimeoutMillis: Long): RequestBuilder<T>

    fun setReadTimeout(readTimeoutMillis: Long): RequestBuilder<T>

    /**
     * http body
     */
    fun setBody(body: Any?):RequestBuilder<T>

    /**
     * set http executor
     */
    fun setRequestExecutor(requestExecutor: HttpExecutor):RequestBuilder<T>

    /**
     * set file request
     */
    fun setFile(file: File): RequestBuilder<T>
    /**
     * Takes a Context alongside the Uri; setUriWithTag takes the same pair.
     */
    fun setUri(context: Context, uri: Uri):RequestBuilder<T>
    fun setUriWithTag(context: Context, uri: Uri):RequestBuilder<T>

    /**
     * whether to write response data to cache
     */
    fun setWriteCache(writeCache: Boolean):RequestBuilder<T>

    /**
     * force refresh data
     */
    fun forceRefresh():RequestBuilder<T>
    fun useCache():RequestBuilder<T>

    /**
     * max cache time in seconds
     */
    fun setCacheTime(maxCacheTimeSeconds: Long):RequestBuilder<T>
    fun setTypeProvider(typeProvider: TypeResolver):RequestBuilder<T>
    fun setResponseBodyConverter(responseBodyConverter: ResponseBodyConverter):RequestBuilder<T>
    /**
     * Accepts null, as setLoadingLiveData does.
     */
    fun setLoadingDialog(loadingDialog: Dialog?):RequestBuilder<T>

    /**
     * set show loading dialog
     */
    fun setLoadingLiveData(loadingLiveData: MutableLiveData<Boolean>?):RequestBuilder<T>
    /**
     * Returns Unit, so it ends a chain; the same holds for onResult, observeResult,
     * observeLiveData, enqueue and execute.
     */
    fun addRequestListener(callback: RequestListener)

    /**
     * success callback
     */
    fun onSuccess(successCallback: SuccessCallback<T>): RequestBuilder<T>

    /**
     * error callback
     */
    fun onError(errorCallback: ErrorCallback): RequestBuilder<T>

    /**
     * add success and error callback
     */
    fun onResult(
        successCallback: SuccessCallback<T>,
        errorCallback: ErrorCallback
    )

    /**
     * Delivers Result<T>, while observeLiveData delivers bare T.
     */
    fun observeResult(liveData: MutableLiveData<Result<T>>)
    fun observeLiveData(liveData: MutableLiveData<T>)

    /**
     * wait http response async
     */
    @Deprecated("use await instead", ReplaceWith("await"))
    suspend fun waitResponse(successCallback: SuccessCallback<T>? = null): T
    /**
     * Returns bare T, while awaitResult and awaitSuccess return Result<T>.
     */
    suspend fun await(successCallback: SuccessCallback<T>? = null): T

    /**
     * wait http response async
     */
    @Deprecated("use awaitResult instead", ReplaceWith("awaitResult"))
    suspend fun waitResult(
        successCallback: SuccessCallback<T>? = null, errorCallback: ErrorCallback? = null
    ): Result<T>

    suspend fun awaitResult(
        successCallback: SuccessCallback<T>? = null, errorCallback: ErrorCallback? = null
    ): Result<T>

    /**
     * wait http response async
     */
    @Deprecated("use awaitSuccess instead", ReplaceWith("awaitSuccess"))
    suspend fun waitSuccess(successCallback: SuccessCallback<T>? = null): Result<T>

    suspend fun awaitSuccess(successCallback: SuccessCallback<T>? = null): Result<T>
    fun enqueue(callback: ResponseCallback<T>)
    /**
     * R must extend GenericResponse<T>, so the callback receives a GenericResponse subtype rather
     * than bare T.
     */
    fun <R : GenericResponse<T>> enqueueResponse(callback: ResponseCallback<R>)
    /**
     * This T is a new type parameter that shadows the builder's T, so the callback type is not
     * tied to the builder's response type.
     */
    fun <T> execute(callback: ResponseCallback<T>)
}
