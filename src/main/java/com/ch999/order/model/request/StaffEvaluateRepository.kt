/*
 * Wraps three order-comment staff endpoints as one-shot HTTP calls: loading a staff member's
 * detail by code and type, posting a points reward, and submitting an Above5StarCommitBean. Each
 * method builds a fresh HttpClient request against ApiUrls.host(), tags it with the given Context,
 * and hands the response to the caller's ObjectCallback. No state is kept between calls, so they
 * can be made in any order.
 */
package com.ch999.order.model.request

import android.content.Context
import com.ch999.jiujibase.util.ObjectCallback
import com.ch999.order.model.bean.Above5StarCommitBean
import com.ch999.order.model.bean.StaffDetailBean
import com.scorpio.baselib.http.HttpClient
import config.ApiUrls
import java.util.HashMap

class StaffEvaluateRepository {

    fun getStaffDetail(
        context: Context,
        code: String,
        type: String,
        ignoreEvaluated: Boolean,
        callback: ObjectCallback<StaffDetailBean>
    ) {
        // A GET request, so code, type and ignoreEvaluated all travel as query parameters.
        HttpClient()
            .get()
            .url(ApiUrls.host() + "/web/api/orderComment/getStaffDetail/v1")
            .addParam("code", code)
            .addParam("type", type)
            .addBooleanParam("ignoreEvaluated", ignoreEvaluated)
            .tag(context)
            .build()
            .execute(callback)
    }

    fun submitJifenReward(
        context: Context,
        evaluateId: String,
        rewardId: Int,
        staffId: Int,
        point: Int,
        source: Int,
        resultCallback: ObjectCallback<String>
    ) {
        val map=HashMap<String,Any>()
        map["evaluateId"]=evaluateId
        // rewardId is only sent when positive; for example, rewardId 0 posts just evaluateId,
        // staffId, point and source.
        if (rewardId > 0) {
            map["rewardId"]=rewardId
        }
        map["staffId"]=staffId
        map["point"]=point
        map["source"]=source
        HttpClient()
            .post()
            .url(ApiUrls.host() + "/web/api/orderComment/jifenReward/v1")
            .params(map)
            .tag(context)
            .build()
            .execute(resultCallback)
    }

    fun commitStaffDetail(
        context: Context,
        data: Above5StarCommitBean,
        callback: ObjectCallback<String>
    ) {
        // Unlike submitJifenReward's form map, the whole bean is passed through content() via
        // postString.
        HttpClient()
            .postString()
            .url(ApiUrls.host() + "/web/api/orderComment/commitStaffDetail/v1")
            .content(data)
            .tag(context)
            .build()
            .execute(callback)
    }

}
