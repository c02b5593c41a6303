/*
 * Captures a bank card photo through the OCR SDK's camera screen and turns the recognized card
 * into a JSON string for a caller. requestCameraPermission must run first: once permission is
 * granted, it fetches the SDK access token, stores a new photo path in ocrFile and starts the
 * camera with REQUEST_CODE_BANKCARD. recognizeBankCard2 later reads that same path, sends the
 * image to the SDK and returns the card number, bank name and a type code. The loading dialog and
 * toasts are switched to the UI thread.
 */
package ch999.app.UI.helper

import android.app.Activity
import android.content.Intent
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.baidu.ocr.sdk.model.BankCardParams
import com.baidu.ocr.sdk.model.BankCardResult
import com.baidu.ocr.ui.camera.CameraActivity
import com.ch999.View.LoadingDialog
import com.ch999.baseres.permission.PermissionHelper
import com.ch999.commonUI.DensityUtil
import com.ch999.commonUI.ToastUtil
import com.ch999.lib.common.extension.DialogExtensions
import com.scorpio.mylib.utils.FileUtils
import org.json.JSONObject
import java.io.File

class BankCardHelper(val activity: Activity) {

    companion object {
        const val REQUEST_CODE_BANKCARD = 20011
        const val CONTENT_TYPE_BANK_CARD = "bankCard"
        /**
         * Lives in the companion, so it is shared by all instances. Once a token succeeds, later
         * calls skip the SDK request.
         */
        private var hasGotToken = false
    }

    private val loading by lazy {
        LoadingDialog(activity)
    }

    /**
     * Set only by requestCameraPermission, so recognizeBankCard2 finds a file only after that flow
     * has run.
     */
    private var ocrFile: String? = null

    fun recognizeBankCard2(callback: (params: String) -> Unit) {
        // A null, empty or missing path gives a toast and no callback. The `?: ""` only satisfies
        // nullability.
        if (ocrFile.isNullOrEmpty() || !File(ocrFile ?: "").exists()) {
            showToast("照片保存失败，请稍后再试")
            return
        }
        activity.runOnUiThread {
            DialogExtensions.show(loading)
        }
        val param = BankCardParams()
        param.imageFile = File(ocrFile ?: "")
        OCR.getInstance(activity).recognizeBankCard(param, object: OnResultListener<BankCardResult> {
            override fun onResult(result: BankCardResult) {
                val resultData = JSONObject()
                result.run {
                    resultData.put("cardNum", bankCardNumber)
                    resultData.put("bankName", bankName)
                    // The type code is "2" for Credit, "1" for Debit and "0" for any other type,
                    // so a credit card yields {"cardNum":…,"bankName":…,"type":"2"}.
                    var type = "0"
                    if (bankCardType == BankCardResult.BankCardType.Credit) {
                        type = "2"
                    } else if (bankCardType == BankCardResult.BankCardType.Debit) {
                        type = "1"
                    }
                    resultData.put("type", type)
                }
                activity.runOnUiThread {
                    DialogExtensions.dismiss(loading)
                    callback.invoke(resultData.toString())
                }
            }

            // On failure the callback is never invoked. Only the dialog is dismissed and a toast
            // is shown.
            override fun onError(error: OCRError) {
                error.printStackTrace()
                activity.runOnUiThread {
                    DialogExtensions.dismiss(loading)
                    showToast("银行卡识别失败(${error.message})，请稍后再试")
                }
            }
        })
    }

    private fun initAccessToken2(callBack: (Boolean) -> Unit) {
        // A failed request leaves the flag false, so the next call tries again.
        if (hasGotToken) {
            callBack.invoke(true)
            return
        }
        OCR.getInstance(activity).initAccessToken(object: OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken) {
                hasGotToken = true
                callBack.invoke(true)
            }

            override fun onError(error: OCRError) {
                error.printStackTrace()
                showToast("OCR初始化失败，请稍后再试")
                callBack.invoke(false)
            }
        }, activity)
    }

    private fun showToast(msg: String?) {
        // Null or empty messages are dropped. The rest are posted to the UI thread, so SDK
        // callbacks can call this directly.
        if (msg.isNullOrEmpty()) return
        activity.runOnUiThread {
            ToastUtil.show(activity, msg)
        }
    }

    fun requestCameraPermission() {
        PermissionHelper(activity).requestPermission(4103) { grant ->
            if (grant) {
                activity.runOnUiThread {
                    DialogExtensions.show(loading)
                }
                // The camera is opened whatever the token result was
                initAccessToken2 {
                    activity.runOnUiThread {
                        DialogExtensions.dismiss(loading)
                    }
                    // The timestamped name gives each capture its own file, so an earlier photo is
                    // not reused.
                    ocrFile = FileUtils.getFilePath(activity, "ocr_${System.currentTimeMillis()}.jpg")
                    val intent = Intent(activity, CameraActivity::class.java)
                    intent.putExtra("outputFilePath", ocrFile)
                    intent.putExtra("contentType",
                        CONTENT_TYPE_BANK_CARD)
                    activity.startActivityForResult(intent, REQUEST_CODE_BANKCARD)
                }
            } else {
                // If permission is denied, only the tip is shown and the camera is not opened.
                DensityUtil.showMessage(activity, R.string.permission_camera_tip)
            }
        }
    }
}
