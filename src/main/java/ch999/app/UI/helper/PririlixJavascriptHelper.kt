package ch999.app.UI.helper

import android.app.Activity
import android.text.TextUtils
import android.webkit.JavascriptInterface
import com.alipay.sdk.app.AuthTask
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.JsonUtils
import com.ch999.commonUI.ToastUtil
import com.ch999.jiujibase.util.AppConfigUtils
import com.ch999.jiujibase.util.JumpUtils
import com.ch999.lib.common.extension.LinkExtensions
import com.scorpio.mylib.Tools.LogUtil
import com.scorpio.mylib.ottoBusProvider.BusEvent
import com.scorpio.mylib.ottoBusProvider.BusProvider
import com.tencent.smtt.sdk.WebView
import config.ApiUrls
import org.json.JSONObject
import java.util.LinkedHashMap

class PririlixJavascriptHelper(private val context: Activity, private val webView: WebView) {

    private val jsMethodHeader = "javascript:"
    private var listener: JavascriptListener? = null
    /**
     * Set when face verification is opened. onFaceVerifyResult forwards a result only while this
     * is set and clears it, so each start delivers at most one callback.
     */
    private var faceVerifyPending = false

    interface JavascriptListener {
        fun onBackPressed()

        fun onCanBackChanged(canBack: Boolean)

        fun onShare(json: String?)

        fun onBackToWebDialog()
    }

    private val bankCardOcrHelper by lazy { BankCardHelper(context) }

    private fun runOnWebView(runnable: Runnable) {
        webView.post(runnable)
    }

    private fun notifyBackEvent() {
        listener?.onBackPressed()
    }

    private fun notifyCanBack(canBack: Boolean) {
        listener?.onCanBackChanged(canBack)
    }

    private fun startFaceVerify(needFinish: Int) {
        faceVerifyPending = true
        LinkExtensions.openLink(context, ApiUrls.getHost() + "/member/face-verify?needFinish=" + needFinish + "&needResult=1")
    }

    private fun notifyShare(json: String?) {
        listener?.onShare(json)
    }

    private fun notifyBackToWebDialog() {
        listener?.onBackToWebDialog()
    }

    /**
     * Bridge methods run off the UI thread, so listener calls are posted to the WebView.
     */
    @JavascriptInterface
    fun appBackEvent() {
        if (listener != null) {
            runOnWebView { notifyBackEvent() }
        }
    }

    @JavascriptInterface
    fun appCanBack(json: String?) {
        if (TextUtils.isEmpty(json)) {
            return
        }
        if (listener != null) {
            // A missing "canBack" key counts as true.
            val canBack = JsonUtils.getBoolean(json, "canBack", true)
            runOnWebView { notifyCanBack(canBack) }
        }
    }

    @JavascriptInterface
    fun appFaceVerify(json: String?) {
        if (json.isNullOrEmpty()) {
            return
        }
        val needFinish = JsonUtils.getInt(json, "needFinish", 0)
        runOnWebView { startFaceVerify(needFinish) }
    }

    @JavascriptInterface
    fun appOpenUrl(json: String?) {
        if (json.isNullOrEmpty()) {
            return
        }
        try {
            val url = JSONObject(json).getString("url")
            if (!url.isNullOrEmpty()) {
                JumpUtils.openUrl(context, url)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @JavascriptInterface
    fun appShare(json: String?) {
        if (listener != null) {
            runOnWebView { notifyShare(json) }
        }
    }

    @JavascriptInterface
    fun backToWebDialogAndReload() {
        runOnWebView { notifyBackToWebDialog() }
    }

    @JavascriptInterface
    fun closeScanCartPage() {
        try {
            BusProvider.getInstance().post(BusEvent(10104))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @JavascriptInterface
    fun getAlipayAuth(json: String?) {
        if (!AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) {
            showToast("请先安装支付宝客户端")
            return
        }
        val authInfo = JsonUtils.getString(json, "authInfo", "")
        if (authInfo.isNullOrEmpty()) {
            showToast("支付宝授权参数为空，请稍后重试！")
        } else {
            // authV2 blocks while authorization is in progress, so it runs on its own thread. The
            // toasts it raises are posted back to the view.
            Thread { handleAlipayAuth(authInfo) }.start()
        }
    }

    private fun handleAlipayAuth(authInfo: String) {
        val result = AuthTask(context).authV2(authInfo, true)
        LogUtil.log("authResult: $result")
        val resultStatus = result["resultStatus"]
        var resultMsg = "系统异常"
        // Any status other than "9000" ends here. "6001" returns with no toast, "4000" keeps the
        // default message, and other statuses get their own text.
        if (resultStatus != "9000") {
            when (resultStatus) {
                "4000" -> {}
                "6001" -> return
                "6002" -> resultMsg = "网络连接出错"
                else -> resultMsg = "支付宝授权失败"
            }
            showToast(resultMsg + "(s=" + resultStatus + ")，请稍后再试！")
            return
        }
        val code = LinkedHashMap<String, String>()
        // Splits a&b form pairs; only the text between the first and second '=' is kept, so
        // "k=v=w" stores k -> v. Parts with no '=' are skipped.
        val c = result["result"]?.split("&")
        c?.let {
            for (i in it) {
                val m = i.split("=")
                if (m.size >= 2) {
                    code[m[0]] = m[1]
                }
            }
        }
        val c2 = code["result_code"]
        // Only "200" reaches the callback. "1005" returns silently, "202" keeps the default
        // message, and anything else, including a missing code, shows the failure text.
        if (c2 != "200") {
            if (c2 != "202") {
                if (c2 == "1005") {
                    return
                }
                resultMsg = "支付宝授权失败"
            }
            showToast(resultMsg + "(c=" + c2 + ")，请稍后再试！")
            return
        }
        val obj = JSONObject()
        obj.put("code", code["auth_code"])
        callJs("alipayAuthCallback", obj.toString())
    }

    fun onFaceVerifyResult(json: String?) {
        if (faceVerifyPending) {
            faceVerifyPending = false
            callJs("appFaceVerifyCallBack", json)
        }
    }

    private fun showToast(msg: String?) {
        if (msg.isNullOrEmpty()) {
            return
        }
        runOnWebView { showToastOnMain(msg) }
    }

    private fun showToastOnMain(msg: String) {
        ToastUtil.show(context, msg)
    }

    fun callJs(methodName: String?, params: Any?) {
        if (TextUtils.isEmpty(methodName)) {
            return
        }
        // The handler is null while the view is detached, and then the call is dropped.
        if (webView.handler != null) {
            webView.handler.post { callJsFunction(methodName, params) }
        }
    }

    private fun callJsFunction(methodName: String?, params: Any?) {
        val strParams: Any?
        strParams = if (params is String && !TextUtils.isEmpty(params)) {
            toJsStringLiteral(params)
        } else {
            params
        }
        webView.evaluateJavascript(jsMethodHeader + methodName + "(" + strParams + ")", null)
    }

    /**
     * JSONObject.quote escapes quotes and backslashes but leaves U+2028 and U+2029 raw. Older
     * JavaScript engines treat those as line terminators, which would break the string literal
     * inside the evaluated script.
     */
    private fun toJsStringLiteral(value: String): String {
        return JSONObject.quote(value)
            .replace("\u2028", "\\u2028")
            .replace("\u2029", "\\u2029")
    }

    private fun startBankCardScan() {
        bankCardOcrHelper.requestCameraPermission()
    }

    @JavascriptInterface
    fun scanBankCard() {
        if (!AppConfigUtils.checkAvailable()) {
            return
        }
        runOnWebView { startBankCardScan() }
    }

    fun recognizeBankCard() {
        bankCardOcrHelper.recognizeBankCard2 { callJs("scanBankCardCallback", it) }
    }

    companion object {

        const val NATIVE_METHOD_TAG = "nineJsBridge"
    }

    fun setListener(listener: JavascriptListener?) {
        this.listener = listener
    }
}
