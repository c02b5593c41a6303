/*
 * Fetches the user's token code and publishes the outcome through tokenCodeResult, which observers
 * read as a Result; requestTokenCode starts the request and the private callback writes success or
 * failure back into the ViewModel's LiveData.
 */
package com.ch999.user.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ch999.jiujibase.util.ActivityJsonCallback
import com.ch999.user.model.UserTokenCode
import com.ch999.user.request.UserRequestApi
import com.scorpio.baselib.http.callback.ProgressCallback
import okhttp3.Call

class UserMemberCodeViewModel : ViewModel() {
    private val control: UserRequestApi = UserRequestApi()
    val tokenCodeResult: MutableLiveData<Result<UserTokenCode>> = MutableLiveData()
    fun requestTokenCode(context: Context) {
        val callback: ProgressCallback = ProgressCallback()
        control.getUserTokenCode(context, TokenCodeCallback(context, this, callback))
    }

    private class TokenCodeCallback(
        context: Context,
        private val model: UserMemberCodeViewModel,
        callback: ProgressCallback
    ) :
        ActivityJsonCallback<UserTokenCode>(context, callback) {
        override fun onError(call: Call, e: Exception, id: Int) {
            // Assigning value, not postValue, requires the callback to run on the main thread.
            model.tokenCodeResult.value = Result.failure(e)
        }

        override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
            // Throws ClassCastException if the parsed response is not a UserTokenCode.
            model.tokenCodeResult.value = Result.success(response as UserTokenCode)
        }
    }
}
