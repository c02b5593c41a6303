/*
 * Reports the upload result for one selected picture back to the view model through
 * onPicUploadFinished, passing the same picBean so the model knows which picture finished.
 */
package com.ch999.order.viewmodel

import android.content.Context
import com.ch999.jiujibase.data.FileResultBean
import com.ch999.jiujibase.util.ActivityJsonCallback
import com.ch999.order.model.bean.PicSelectEvaluateBean
import com.scorpio.baselib.http.callback.ResponseSerializer
import com.scorpio.mylib.Tools.StringUtil
import okhttp3.Call

class FileUploadCallback(
    context: Context,
    private val model: MyOrderEvaluateViewModel,
    private val picBean: PicSelectEvaluateBean,
    callback: ResponseSerializer?
) : ActivityJsonCallback<FileResultBean>(context, callback) {

    override fun onError(call: Call, e: Exception, id: Int) {
        model.onPicUploadFinished(false, picBean, e.message)
    }

    /**
     * response is cast to FileResultBean. A non-empty filePath counts as success, and its path and
     * fid are written into picBean before the model is told.
     */
    override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
        (response as FileResultBean).apply {
            if (!StringUtil.isEmpty(filePath)) {
                picBean.image = filePath
                picBean.fid = fid
                model.onPicUploadFinished(true, picBean)
            } else {
                model.onPicUploadFinished(false, picBean)
            }
        }
    }
}
