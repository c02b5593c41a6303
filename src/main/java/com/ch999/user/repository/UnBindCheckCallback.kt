package com.ch999.user.repository

import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.lib.evlazo.callback.ResultCallback
import com.ch999.lib.evlazo.response.GenericResponse
import com.ch999.user.model.RealNameUnBindCheckResultBean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes the waiting coroutine with the unbind check result, or with failure data
 * when no result came back or the request failed.
 */
class UnBindCheckCallback(private val continuation: Continuation<BaseObserverData<RealNameUnBindCheckResultBean>>) : ResultCallback<RealNameUnBindCheckResultBean>() {
    override fun onSuccess(
        result: GenericResponse<RealNameUnBindCheckResultBean>,
        data: RealNameUnBindCheckResultBean?,
        msg: String?,
    ) {
        // A response that reports success but carries no data is still turned into fail data,
        // keeping the server message.
        val netBean = if (data == null) {
            BaseObserverData.obtainFailData(msg)
        } else {
            BaseObserverData.obtainSuccData(data).apply {
                this.msg = msg
            }
        }
        // Each path resumes exactly once; resuming the same continuation twice throws
        // IllegalStateException.
        continuation.resume(netBean)
    }

    override fun onError(e: Throwable) {
        continuation.resume(BaseObserverData.obtainFailData(e))
    }
}
