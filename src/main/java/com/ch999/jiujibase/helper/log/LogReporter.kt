/*
 * Singleton ReportConfig that supplies log-upload settings and starts uploads. uploadLog shows the
 * loading dialog and calls uploadFiles with a callback. That callback dismisses the dialog, then
 * opens a result dialog listing each returned fid or the error message. uploadFiles hands the
 * filter and callback to a new FileUploadTask and starts it. Callers set currentVersion,
 * currentFixVersion and fileUriProvider; getFileUri returns null until fileUriProvider is
 * assigned.
 */
package com.ch999.jiujibase.helper.log

import android.app.Activity
import android.app.Dialog
import android.net.Uri

import com.ch999.jiujibase.PririlixBaseApplication
import com.ch999.jiujibase.data.BaseInfo
import com.ch999.jiujibase.request.ServiceRequests
import com.ch999.lib.common.extension.safeDismiss
import com.ch999.lib.common.extension.safeShow
import com.ch999.lib.evlazo.callback.ResultCallback
import com.ch999.lib.evlazo.callback.SimpleResultCallback
import com.ch999.lib.view.dialog.DialogHelper
import com.ch999.upload.library.FileUploadResult

import config.AgreementPreferences

import lannovel.LogFacade

import java.io.File
import java.util.Locale

object LogReporter : ReportConfig {
    override var currentVersion = ""
    override var currentFixVersion = ""

    var fileUriProvider: ((file: File) -> Uri?)? = null

    // 上传日志，并以弹窗提示结果
    @JvmStatic
    fun uploadLog(activity: Activity, loading: Dialog) {
        loading.safeShow()
        // Passes only the callback, leaving fileFilter to its default.
        uploadFiles(callback = object : SimpleResultCallback<List<FileUploadResult>>() {
            override fun onSuccess(result: List<FileUploadResult>) {
                super.onSuccess(result)
                loading.safeDismiss()
                // Each uploaded file's fid goes on its own line of the dialog.
                DialogHelper.showDialog(activity, "上传成功", result.joinToString("\n") { it.fid })
            }

            override fun onError(e: Throwable) {
                loading.safeDismiss()
                DialogHelper.showDialog(activity, "上传失败", e.message)
            }
        })
    }

    // 实现接口方法，提供参数值
    override fun getFileUri(file: File): Uri? {
        return fileUriProvider?.invoke(file)
    }

    override fun uploadFiles(
        fileFilter: String?,
        callback: ResultCallback<List<FileUploadResult>>?
    ) {
        FileUploadTask(fileFilter, callback).start()
    }

    override fun logDebug(any: Any?) {
        LogFacade.debugTagged("LogReporter", any.toString())
    }

    override val logServiceName: String
        get() = "app-android-log-report"

    override val uploadCollection: String
        get() = "app-android-log-report"

    override val currentUserName: String
        get() = BaseInfo.getInstance(PririlixBaseApplication.appContext)
            .info.userMobile.toString()

    /**
     * Joins the user id and the stored UUID with a hyphen. For example, id 42 with UUID "AB" gives
     * "42-ab". Lowercasing applies only to the UUID, because the call binds to the getString
     * result before the concatenation.
     */
    override val currentUserId: String
        get() = "${BaseInfo.getInstance(PririlixBaseApplication.appContext).info.userId}" +
                "-" + AgreementPreferences.getString("UUID", "")
            .lowercase(Locale.getDefault())

    override val uploadRequestTokenUrl: String
        get() = ServiceRequests.getUploadTokenUrl()
}
