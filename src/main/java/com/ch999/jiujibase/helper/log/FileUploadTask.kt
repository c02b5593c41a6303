/*
 * Uploads the log files one at a time and collects their results in file order. The files come
 * from the log file's directory, filtered and sorted by name. The local function next starts each
 * upload from the previous upload's success callback, so only one upload is in flight at a time.
 * The shared results list fills in the same order as files.
 */
package com.ch999.jiujibase.helper.log

import com.ch999.jiujibase.PririlixBaseApplication
import com.ch999.lib.evlazo.callback.ResultCallback
import com.ch999.upload.library.FileUploadResult
import com.ch999.upload.library.UploadManager
import lannovel.LogFacade
import java.io.File

/**
 * Uploads the app's log files (those in the log file's directory whose names contain fileFilter,
 * or all of them) one after another to LogReporter's collection, then reports every result, or
 * the first failure.
 */
class FileUploadTask(
    private val fileFilter: String?,
    private val callback: ResultCallback<List<FileUploadResult>>?
) {
    fun start() {
        val dir = LogFacade.getLogFile().parentFile
        // A null or empty fileFilter keeps every plain file, and directories are skipped; a null
        // directory or a null listFiles result becomes an empty list; sorting by name fixes the
        // upload and result order.
        val files = dir?.listFiles { f: File -> f.isFile && (fileFilter.isNullOrEmpty() || f.name.contains(fileFilter)) }
            ?.sortedBy { it.name }.orEmpty()
        // With nothing to upload, the callback gets only onError and no UploadManager is built.
        if (files.isEmpty()) {
            callback?.onError(IllegalStateException("没有日志文件"))
            return
        }
        val manager = UploadManager.UploadManagerBuilder.with(PririlixBaseApplication.appContext)
            .setTokenUrl(LogReporter.uploadRequestTokenUrl)
            .build()
        val results = mutableListOf<FileUploadResult>()
        // index is the next file to upload; with three files, next(0), next(1) and next(2) each
        // upload one file, and next(3) hands the three results to onSuccess.
        fun next(index: Int) {
            if (index == files.size) {
                callback?.onSuccess(results)
                return
            }
            LogReporter.logDebug("upload log " + files[index].name)
            manager.uploadFile(LogReporter.uploadCollection, 0, files[index], object : UploadManager.UploadCallback {
                // A failure ends the chain: later files are not uploaded and the results gathered
                // so far are not passed to the callback.
                override fun onFailure(errorText: String) {
                    callback?.onError(RuntimeException(errorText))
                }

                override fun onSuccess(fileUploadResult: FileUploadResult) {
                    results.add(fileUploadResult)
                    next(index + 1)
                }
            })
        }
        next(0)
    }
}
