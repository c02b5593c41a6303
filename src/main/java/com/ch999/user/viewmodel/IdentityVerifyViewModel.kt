/*
 * Runs an identity check and reports the outcome through LiveData. startVerify gets a certifyId
 * from the repository and hands it to the face-verification helper on the UI thread. The helper's
 * callback either posts a mapped failure message or asks the repository to confirm the result, and
 * both paths end in verifyResult. Binding info is loaded separately into bindInfo, while the
 * unbind check and the unbind itself are suspend calls the caller awaits. Coroutines run in the
 * activity's lifecycleScope, so destroying that activity cancels them.
 */
package com.ch999.user.viewmodel

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.user.helper.FaceVerifyHelper
import com.ch999.user.model.IdentityInfoBean
import com.ch999.user.model.RealNameUnBindCheckResultBean
import com.ch999.user.repository.IdentityVerifyRepository
import com.google.gson.Gson
import com.scorpio.mylib.Tools.LogUtil
import kotlinx.coroutines.launch

class IdentityVerifyViewModel : ViewModel() {

    /**
     * Created on first use; one repository per ViewModel.
     */
    private val repository by lazy {
        IdentityVerifyRepository()
    }

    val bindInfo = MutableLiveData<Result<IdentityInfoBean>>()

    val verifyResult = MutableLiveData<Result<String>>()

    fun loadBindInfo() {
        // The repository posts into bindInfo itself, so callers observe bindInfo rather than
        // getting a return value.
        repository.observeBindInfo(bindInfo)
    }

    suspend fun checkUnbindResult(): BaseObserverData<RealNameUnBindCheckResultBean> = repository.checkUnBind()

    suspend fun unbind(): Result<String> = repository.unbind()

    private fun aliVerify(activity: AppCompatActivity, certifyId: String) {
        FaceVerifyHelper.getInstance().startFaceVerify(
            activity,
            certifyId
        ) { result ->
            LogUtil.log("FaceVerify Result: ${Gson().toJson(result)}")
            val status = result["resultStatus"]
            // Failure needs both checks to fail: success "false" with status "9000" still goes to
            // the query branch, as does success "true" with any status.
            if (result["success"] != "true" && status != "9000") {
                // Map the face-verification status code to a user-facing message
                val msg = when (status) {
                    "6001" -> ""
                    "4000" -> "系统异常，请您稍后再试"
                    "4001" -> "客户端接入异常，请您稍后再试"
                    "4002" -> "没有赋予摄像头权限，请您赋予后再试"
                    "4003" -> "启动摄像头失败，可能是硬件问题或系统问题，请您检查后再试"
                    "6002" -> "网络异常，请您稍后再试"
                    "6003" -> "业务异常，因特定原因刷脸不通过，请您稍后再试"
                    "6004" -> "刷脸频次过高或失败次数过多，请您稍等再试"
                    "6005" -> "API 限流中，请您稍后再试"
                    else -> result["errorMessage"].let { errorMessage ->
                        if (errorMessage.isNullOrEmpty()) {
                            // With no errorMessage, status "1234" yields a message containing code
                            // 1234; a null or empty status yields only the generic text.
                            if (!status.isNullOrEmpty())
                                "错误码：${status}，请联系在线客服" else
                                "请联系在线客服"
                        } else {
                            errorMessage
                        }
                    }
                }
                // Status "6001" lands here with an empty message, so observers get a failure whose
                // message is "".
                verifyResult.value = Result.failure(Throwable(msg))
            } else {
                // Local success alone never reports success; the verdict comes from
                // faceVerificationQuery for the same certifyId. This is tied to the activity's
                // lifecycle.
                activity.lifecycleScope.launch {
                    val result = repository.faceVerificationQuery(certifyId)
                    result.onSuccess {
                        verifyResult.value = Result.success("认证成功")
                    }.onFailure {
                        verifyResult.value = Result.failure(it)
                    }
                }
            }
        }
    }

    fun startVerify(activity: AppCompatActivity, name: String, id: String) {
        activity.lifecycleScope.launch {
            val result = repository.getCertifyId(name, id)
            result.onSuccess {
                // Starts the helper from the UI thread, since it runs against the activity.
                activity.runOnUiThread {
                    aliVerify(activity, it.certifyId ?: "")
                }
            }.onFailure {
                // A failed certifyId request never starts face verification.
                verifyResult.value = Result.failure(it)
            }
        }
    }
}
