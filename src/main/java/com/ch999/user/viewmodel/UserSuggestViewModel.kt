/*
 * Submits user feedback in two stages. The attachments are uploaded one at a time, each upload's
 * callback starting the next. Only after the last one does the feedback itself go out, with the
 * collected relative paths. Every outcome ends in submitResult: success carries the server's
 * message or a default thank-you, failure carries the read, upload or submit error. A failure at
 * any attachment stops the chain, so no feedback is sent.
 */
package com.ch999.user.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ch999.jiujibase.data.FileResultBean
import com.ch999.jiujibase.request.ServiceRequests
import com.ch999.jiujibase.util.ActivityJsonCallback
import com.ch999.user.model.SuggestFileInfoBean
import com.ch999.user.model.SuggestSubmitInfoBean
import com.ch999.user.request.UserRequestApi
import com.ch999.util.ImageData
import com.scorpio.baselib.http.callback.ResponseParser
import okhttp3.Call
import java.io.File

/**
 * Sends a feedback: each attachment is uploaded first (a picture that needs it compressed to
 * 1080 x 1920), then the text, the contact and the uploaded files' paths. submitResult gets the
 * server's message, or the failure.
 */
class UserSuggestViewModel : ViewModel() {
    /**
     * Holds a Kotlin Result, so observers check isSuccess; the success string set below is never
     * null.
     */
    val submitResult = MutableLiveData<Result<String?>>()

    fun submitSuggest(context: Context, suggest: String, contact: String, files: List<SuggestFileInfoBean>) {
        // toList() copies the caller's list, so later changes to it can't shift indexes during the
        // chain. With no files, done runs at once and only the text and contact are sent.
        upload(context, files.toList(), 0, ArrayList()) { paths ->
            val info = SuggestSubmitInfoBean()
            info.content = suggest
            info.contact = contact
            info.files = paths
            UserRequestApi().submitOpinion(context, info, object : ActivityJsonCallback<String>(context, ResponseParser()) {
                override fun onSucc(data: Any?, extraData: String?, extraMsg: String?, id: Int) {
                    // A null or empty server message falls back to the fixed thank-you text.
                    submitResult.value = Result.success(if (extraMsg.isNullOrEmpty()) "提交成功，感谢您的反馈" else extraMsg)
                }

                override fun onError(call: Call?, e: Exception, id: Int) {
                    submitResult.value = Result.failure(e)
                }
            })
        }
    }

    private fun upload(context: Context, files: List<SuggestFileInfoBean>, index: Int, paths: ArrayList<String>,
                       done: (List<String>) -> Unit) {
        // The recursion ends past the last index; e.g. with 2 files, indexes 0 and 1 upload, and
        // index 2 hands both paths to done.
        if (index >= files.size) {
            done(paths)
            return
        }
        val item = files[index]
        // Any failure copying or compressing the attachment posts a generic read failure and stops
        // without uploading the rest.
        val file = try {
            localFile(context, item)
        } catch (e: Exception) {
            submitResult.value = Result.failure(Exception("附件读取失败"))
            return
        }
        ServiceRequests().uploadFile(context, file, "javaweb", object : ActivityJsonCallback<FileResultBean>(context, ResponseParser()) {
            override fun onSucc(data: Any?, extraData: String?, extraMsg: String?, id: Int) {
                // The path is added before the next upload starts, which keeps paths in the same
                // order as files.
                paths.add((data as FileResultBean).fileRelativePath)
                upload(context, files, index + 1, paths, done)
            }

            override fun onError(call: Call?, e: Exception, id: Int) {
                // An upload error ends the chain, and the paths already uploaded are never
                // submitted.
                submitResult.value = Result.failure(e)
            }
        })
    }

    /** The attachment as a file of the app's cache (compressed when it needs it). */
    private fun localFile(context: Context, item: SuggestFileInfoBean): File {
        // The cache file is named after the attachment, or after the current time in milliseconds
        // when it has no name; an existing file of that name is overwritten.
        val target = File(context.cacheDir, item.fileName ?: "${System.currentTimeMillis()}")
        // A null stream fails the !! check and is caught in upload as a read failure.
        context.contentResolver.openInputStream(item.uri)!!.use { input ->
            target.outputStream().use { input.copyTo(it) }
        }
        // Only type 1 with the compress flag is shrunk, into a copy prefixed "c_". If compress
        // returns null, the File constructor throws and upload reports a read failure.
        if (item.fileType == 1 && item.isNeedCompress) {
            val data = ImageData(android.net.Uri.fromFile(target))
            return File(data.compress(context, 1080, 1920, "c_" + target.name))
        }
        return target
    }
}
