/*
 * Calls the staff homepage endpoints to leave a message, load homepage data, like or dislike, and
 * refresh WeChat. addStaffComments goes through HttpClient and reports to an ObjectCallback. The
 * other three go through EvlaZo and enqueue their result into a caller-supplied MutableLiveData of
 * Result, so callers observe that LiveData instead of passing a callback. The class holds no
 * state, and its TYPE constants are the values meant for giveLikeOrDislike's type.
 */
package com.ch999.order.model.request

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.ch999.jiujibase.util.ObjectCallback
import com.ch999.lib.evlazo.EvlaZo
import com.ch999.order.model.bean.LikeOrDislikeResultBean
import com.ch999.order.model.bean.StaffHomeDataBean
import com.ch999.order.model.bean.WeChatRefreshResultBean
import com.scorpio.baselib.http.HttpClient
import config.ApiUrls

class StaffHomeRepository {

    /**
     * These are the values for giveLikeOrDislike's type argument.
     */
    companion object {
        // 点赞
        const val TYPE_LIKE = 1

        // 点踩
        const val TYPE_DISLIKE = 2
    }

    /**
     * 给员工留言
     * @param staffId   员工id
     * @param content   留言内容
     * @param anonymousFlag   匿名
     */
    fun addStaffComments(context: Context, staffId: String, content: String, anonymousFlag: Boolean, resultCallback: ObjectCallback<Boolean>) {
        // The map goes out through content(), and anonymousFlag is turned into 1 or 0, so true is
        // sent as 1.
        HttpClient()
            .postString()
            .url(ApiUrls.host() + "/cloudapi_nc/shop/api/staff/addStaffComments/v1?xservicename=web-extends")
            .content(
                mapOf(
                    "staffId" to staffId,
                    "content" to content,
                    "anonymousFlag" to if (anonymousFlag) 1 else 0
                )
            )
            .tag(context)
            .build()
            .execute(resultCallback)
    }

    /**
     * 员工主页信息
     * @param orderId   订单id
     * @param staffId 员工id
     * @param job 员工岗位
     */
    fun getStaffHomeData(orderId: Int, staffId: Int, job: Int, liveData: MutableLiveData<Result<StaffHomeDataBean>>) {
        // The server-side names differ from the Kotlin ones: staffId is sent as ch999_id and
        // orderId as orderid.
        EvlaZo
            .request(StaffHomeDataBean::class.java, "")
            .url(ApiUrls.host() + "/cloudapi_nc/shop/api/staff/getInfo/v2?xservicename=web-extends")
            .param("ch999_id", staffId)
            .param("job", job)
            .param("orderid", orderId)
            .enqueue(liveData)
    }

    /**
     * 点赞-点踩
     */
    fun giveLikeOrDislike(staffId: Int, status: Boolean, type: Int, liveData: MutableLiveData<Result<LikeOrDislikeResultBean>>) {
        // status is sent as 1 for true and 0 for false. type is forwarded unchecked, so callers
        // must pass TYPE_LIKE or TYPE_DISLIKE themselves.
        EvlaZo
            .request(LikeOrDislikeResultBean::class.java, "")
            .url(ApiUrls.host() + "/cloudapi_nc/shop/api/staff/giveLikeOrDislike/v1?xservicename=web-extends")
            .body(
                mapOf(
                    "staffId" to staffId,
                    "status" to if (status) 1 else 0,
                    "type" to type
                )
            )
            .enqueue(liveData)
    }

    /**
     * 微信刷新
     * @param staffId 员工id
     */
    fun refreshWeChat(staffId: String, liveData: MutableLiveData<Result<WeChatRefreshResultBean>>) {
        // Unlike the other EvlaZo calls, this one puts its address in request() itself, built from
        // ApiUrls.baseUrl() instead of host(), and makes no url() call.
        EvlaZo
            .request(WeChatRefreshResultBean::class.java, ApiUrls.baseUrl() + "jiuji/weixin/wechatRefesh/v1")
            .param("staffId", staffId)
            .enqueue(liveData)
    }
}
