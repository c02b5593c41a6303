/*
 * Wraps the callback requests of ThemeRequestApi as suspend functions: each call suspends, passes
 * a callback holding the continuation, and resumes with a Result once the callback fires, so
 * errors arrive as Result.failure instead of exceptions.
 */
package com.ch999.user.viewmodel

import androidx.lifecycle.ViewModel
import com.ch999.jiujibase.data.ThemeSettingBean
import com.ch999.jiujibase.request.ThemeRequestApi
import com.ch999.lib.evlazo.callback.BeanCallback
import com.ch999.lib.evlazo.callback.GenericCallback
import com.ch999.lib.evlazo.response.GenericResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ThemeSettingViewModel : ViewModel() {

    /**
     * Built on the first getTheme or saveTheme call.
     */
    private val repository: ThemeRequestApi by lazy { ThemeRequestApi() }

    suspend fun getTheme(): Result<ThemeSettingBean> = suspendCoroutine { c ->
        repository.getTheme(GetThemeCallback(c))
    }

    suspend fun saveTheme(type: Int): Result<String?> = suspendCoroutine { c ->
        repository.saveTheme(type, SaveThemeCallback(c))
    }

    /**
     * A request must end in exactly one callback, since resuming a continuation twice throws
     * IllegalStateException.
     */
    private class GetThemeCallback(private val continuation: Continuation<Result<ThemeSettingBean>>) : BeanCallback<ThemeSettingBean>() {
        override fun onSuccess(result: ThemeSettingBean) {
            continuation.resume(Result.success(result))
        }

        override fun onError(e: Throwable) {
            continuation.resume(Result.failure(e))
        }
    }

    /**
     * Success resumes with the server message, which may be null; response data is ignored.
     */
    private class SaveThemeCallback(private val continuation: Continuation<Result<String?>>) : GenericCallback<Any>() {
        override fun onSuccess(result: GenericResponse<Any>, data: Any?, resultMsg: String?) {
            continuation.resume(Result.success(resultMsg))
        }

        override fun onError(e: Throwable) {
            continuation.resume(Result.failure(e))
        }
    }

}
