package com.ch999.jiujibase.helper.log

import android.net.Uri
import com.ch999.lib.evlazo.callback.ResultCallback
import com.ch999.upload.library.FileUploadResult
import java.io.File

/**
 * What the log report needs from the app: who and which version reports, where the logs go
 * (service, collection, token URL) and how they are uploaded.
 */
interface ReportConfig {
    var currentVersion: String
    var currentFixVersion: String
    val logServiceName: String
    val uploadCollection: String
    val currentUserName: String
    val currentUserId: String
    val uploadRequestTokenUrl: String

    fun getFileUri(file: File): Uri?

    fun uploadFiles(fileFilter: String? = null, callback: ResultCallback<List<FileUploadResult>>?)

    fun logDebug(any: Any?)
}
