/*
 * Holds the evaluation being edited on the order evaluation screen, together with its upload,
 * submit, staff and reward state. loadEvaluation starts two requests at once and hands this view
 * model to their callback objects; applyEvaluateData and onUploadTokenReceived take in what they
 * return. uploadPic and uploadVideo send their outcome through onPicUploadFinished, which works
 * out uploadingPics again from every file's uploadState, and submit is refused while that flag is
 * true. The unfinished draft is kept in AgreementPreferences under data.keyHistory: syncLocalCache
 * writes it, mergeEvaluation reads it back and recordEvaluateTime blanks it.
 */
package com.ch999.order.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ch999.jiujibase.aacBase.BaseViewModel
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.request.ServiceRequests
import com.ch999.order.model.bean.EvaluateResultBean
import com.ch999.order.model.bean.NewOrderEvaluateData
import com.ch999.order.model.bean.PicSelectEvaluateBean
import com.ch999.order.model.bean.StaffDetailBean
import com.ch999.order.model.request.OrderExtraApi
import com.ch999.order.model.request.StaffEvaluateRepository
import com.ch999.upload.library.UploadHelper
import com.ch999.upload.library.UploadTokenBean
import com.ch999.upload.library.VideoUploadResult
import com.google.gson.Gson
import config.AgreementPreferences
import java.io.File

/**
 * State of an order evaluation: the loaded evaluation (merged with what the user wrote before and
 * kept locally), picture and video uploads with the upload token, the submit, staff details and
 * point rewards. The callbacks in this package write its LiveData.
 */
class MyOrderEvaluateViewModel : BaseViewModel<Any>() {
    companion object {
        /** The evaluation the user left unfinished for this order, or null; marks data as cached. */
        @JvmStatic
        fun mergeEvaluation(model: MyOrderEvaluateViewModel, context: Context, data: NewOrderEvaluateData): NewOrderEvaluateData? {
            // An empty or missing value counts as no draft, and an evaluation that is already
            // commented ignores any draft.
            val json = AgreementPreferences.getString(data.keyHistory, "")
            if (json.isNullOrEmpty() || data.isCommented) return null
            // The flag is set on the loaded data passed in, not on the parsed draft that is
            // returned, and only when a draft exists.
            data.hasLocalCache = true
            return Gson().fromJson(json, NewOrderEvaluateData::class.java)
        }
    }

    /**
     * Starts as a fresh object and is replaced as a whole by applyEvaluateData; evaluateData
     * returns this same object, so edits made through it change what submit sends and what
     * syncLocalCache stores.
     */
    private var data = NewOrderEvaluateData()
    private val dataChanged = MutableLiveData<Boolean>()
    val isOldEvaluate = MutableLiveData<Boolean>()
    private val toast = MutableLiveData<String>()
    private val picUpload = MutableLiveData<PicSelectEvaluateBean>()
    private val loading = MutableLiveData<Boolean>()
    val evaluateResult = MutableLiveData<BaseObserverData<EvaluateResultBean>>()
    val rewardResult = MutableLiveData<Result<String>>()
    val staffDetail = MutableLiveData<Result<Pair<Int, StaffDetailBean>>>()
    val showErrorDialog = MutableLiveData<Boolean>()
    val submitting = MutableLiveData<Boolean>()
    /**
     * Stays null until onUploadTokenReceived runs, so pictures picked before then go through the
     * upload path that takes no token.
     */
    private var uploadToken: UploadTokenBean? = null
    /**
     * Blocks submit; uploadVideo sets it directly, and onPicUploadFinished sets it again from the
     * files' states.
     */
    private var uploadingPics = false
    private var maxPoints = 0

    override fun observeLiveData() {
    }

    fun evaluateData(): NewOrderEvaluateData = data

    fun evaluateDataChanged(): LiveData<Boolean> = dataChanged

    fun toastMessage(): LiveData<String> = toast

    fun picUploadResult(): LiveData<PicSelectEvaluateBean> = picUpload

    fun loadingState(): LiveData<Boolean> = loading

    fun evaluateType(): String = data.type

    /** Loads the evaluation of order code (of the given type) and an upload token for pictures. */
    fun loadEvaluation(context: Context, code: String, type: String) {
        // applyEvaluateData is the method that sets this back to false.
        loading.value = true
        OrderExtraApi().getOrderEvaluateInfo(context, code, type, SubmitEvaluateCallback(context, this))
        // The token request runs alongside the evaluation request, and the code sets no order
        // between their replies.
        ServiceRequests().getUploadToken(context, UploadTokenCallback(context, this))
    }

    fun applyEvaluateData(data: NewOrderEvaluateData) {
        this.data = data
        loading.value = false
        isOldEvaluate.value = data.isCommented
    }

    fun refreshEvaluateList() {
        dataChanged.value = true
    }

    /** Keeps what the user wrote so far, so leaving the page (or the picker) loses nothing. */
    fun syncLocalCache(context: Context) {
        // Skips when orderId is 0, and also once the order is commented, so an evaluation that is
        // already sent is never stored as a draft.
        if (data.orderId != 0 && !data.isCommented) {
            AgreementPreferences.putString(data.keyHistory, Gson().toJson(data))
        }
    }

    fun recordEvaluateTime(context: Context) {
        // Writing an empty string is what mergeEvaluation later reads as "no draft"; the time is
        // stored under a key built from the order id.
        AgreementPreferences.putString(data.keyHistory, "")
        AgreementPreferences.putLong("OrderEvaluateTime_${data.orderId}", System.currentTimeMillis())
    }

    fun onProductContentFocus(hasFocus: Boolean, length: Int, explain: String?) {
        // The hint shows only when the field gains focus while still empty and there is a hint to
        // show.
        if (hasFocus && length == 0 && !explain.isNullOrEmpty()) {
            toast.value = explain
        }
    }

    fun setMaxPoints(points: Int) {
        maxPoints = points
    }

    fun refreshPoints() {
        // A positive maxTotalPoints caps the value: maxPoints 50 with maxTotalPoints 30 gives 30,
        // while maxTotalPoints 0 gives 50.
        data.totalPoints = if (data.maxTotalPoints > 0) minOf(maxPoints, data.maxTotalPoints) else maxPoints
    }

    fun setUploadingPics(uploading: Boolean) {
        uploadingPics = uploading
    }

    fun onUploadTokenReceived(token: UploadTokenBean) {
        uploadToken = token
    }

    fun uploadPic(context: Context, bean: PicSelectEvaluateBean) {
        val uri = Uri.parse(bean.image)
        val token = uploadToken
        val callback = FileUploadCallback(context, this, bean, null)
        if (token != null && uri.scheme == "file") {
            ServiceRequests().uploadWithToken(context, token, File(uri.path!!), "evaluate", callback)
        } else {
            ServiceRequests().uploadFile(context, uri, "evaluate", callback)
        }
    }

    fun uploadVideo(context: Context, uri: Uri, bean: PicSelectEvaluateBean) {
        // Set before the request starts, so submit is refused until onPicUploadFinished reports
        // back.
        setUploadingPics(true)
        ServiceRequests().uploadVideo(context, uploadToken, false, uri, object : UploadHelper.UploadListener {
            override fun onError(message: String) {
                onPicUploadFinished(false, bean, message)
            }

            override fun onProgress(percent: Int) {
            }

            override fun onSuccess(result: VideoUploadResult) {
                // The URL and fid are stored on the bean before the finish step publishes it.
                bean.video = result.fileUrl
                bean.fid = result.fid
                onPicUploadFinished(true, bean)
            }
        })
    }

    fun onPicUploadFinished(success: Boolean, bean: PicSelectEvaluateBean, message: String? = null) {
        // 0 marks done and -1 marks failed; the check below counts state 1 as still uploading.
        bean.uploadState = if (success) 0 else -1
        if (!success) {
            toast.value = message ?: "上传失败"
        }
        // Worked out across every comment's files instead of being cleared outright, so one upload
        // finishing does not unblock submit while another file is still at state 1.
        uploadingPics = data.productComments.any { c -> c.files.any { it.uploadState == 1 } }
        picUpload.value = bean
    }

    /** Sends the evaluation; refused while pictures are still uploading. */
    fun submit(context: Context) {
        if (uploadingPics) {
            toast.value = "图片上传中，请稍候"
            return
        }
        // Removes the matching entries in place from data's own lists, so the screen state and any
        // later draft lose them too.
        data.productComments.forEach { c ->
            c.files.removeAll(PicTypeFilter)
            c.files.removeAll(PicUploadedFilter)
        }
        // The whole evaluation object is sent as one JSON string.
        OrderExtraApi().addOrderComment(context, Gson().toJson(data), EvaluateResultCallback(context, this))
    }

    fun loadStaffDetail(context: Context, position: Int, code: String, type: String) {
        // position is handed to StaffDetailCallback together with the request.
        StaffEvaluateRepository().getStaffDetail(context, code, type, false, StaffDetailCallback(context, this, position))
    }

    /** Rewards a staff member with points of the user's, for this evaluation. */
    fun rewardStaff(context: Context, staffId: Int, point: Int) {
        StaffEvaluateRepository().submitJifenReward(context, data.evaluationId.toString(), 0, staffId, point, 1, RewardCallback(context, this))
    }
}
