/*
 * Sends the real-name and face-verification requests, all to paths under ApiUrls.baseUrl(). Most
 * calls suspend and return a Result. checkUnBind instead turns a callback into a coroutine through
 * UnBindCheckCallback. observeBindInfo does not suspend and pushes its outcome into a LiveData the
 * caller owns.
 */
package com.ch999.user.repository

import androidx.lifecycle.MutableLiveData
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.lib.evlazo.EvlaZo
import com.ch999.user.model.IdentityInfoBean
import com.ch999.user.model.IdentityVerifyBean
import com.ch999.user.model.RealNameUnBindCheckResultBean
import kotlin.coroutines.suspendCoroutine
import config.ApiUrls

class IdentityVerifyRepository {

    /**
     * Suspends until UnBindCheckCallback resumes it, and failures arrive as fail data inside
     * BaseObserverData rather than as a thrown exception.
     */
    suspend fun checkUnBind(): BaseObserverData<RealNameUnBindCheckResultBean> {
        return suspendCoroutine {
            val url = ApiUrls.baseUrl() + "userRealName/checkUnBind"
            EvlaZo.request(RealNameUnBindCheckResultBean::class.java, url)
                .enqueueResponse(UnBindCheckCallback(it))
        }

    }

    /**
     * The response is parsed as Any, so callers can rely only on success versus failure, not on a
     * typed body.
     */
    suspend fun faceVerificationQuery(certifyId: String): Result<Any> {
        return EvlaZo.request(
            Any::class.java,
            ApiUrls.baseUrl() + "aliPayOpen/faceVerificationQuery"
        )
            .putOptionalParam("certifyId", certifyId)
            .awaitResult()
    }

    /**
     * Returns at once and delivers the result into liveData later, so the caller must observe that
     * LiveData to see it.
     */
    fun observeBindInfo(liveData: MutableLiveData<Result<IdentityInfoBean>>) {
        val url = ApiUrls.baseUrl() + "userRealName/getBindInfo"
        EvlaZo.requestLive(
            IdentityInfoBean::class.java,
            url
        ).observeResult(liveData)
    }

    suspend fun getCertifyId(realName: String, idCard: String): Result<IdentityVerifyBean> {
        return EvlaZo.request(
            IdentityVerifyBean::class.java,
            ApiUrls.baseUrl() + "aliPayOpen/faceVerificationInitialize"
        )
            .putOptionalParam("realName", realName)
            .putOptionalParam("idCard", idCard)
            .awaitResult()
    }

    suspend fun unbind(): Result<String> {
        return EvlaZo.request(
            String::class.java,
            ApiUrls.baseUrl() + "userRealName/unBindInfo"
        )
            .awaitResult()
    }
}
