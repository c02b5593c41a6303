/*
 * Wraps single order actions as HTTP requests against paths under ApiUrls.getBaseUrl():
 * confirming, the cancel pre-check, cancelling, deleting, re-buying, applying a coupon and
 * checking a guarantee. Each method builds a new HttpClient request, attaches the caller's context
 * as the request tag and enqueues it. Every method returns void, so the result reaches the caller
 * only through the callback it passes in. No fields exist, so calls share no state and may run in
 * any order. confirmOrder is static, while every other method needs an instance.
 */
package com.ch999.order.model.request;

import android.content.Context;

import com.ch999.jiujibase.data.OrderRebuyData;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.order.model.bean.ButtonsBean;
import com.ch999.order.model.bean.CancelOrderCheckBean;
import com.scorpio.baselib.http.HttpClient;
import com.scorpio.mylib.Tools.StringUtil;

import java.util.HashMap;
import java.util.Map;

import config.ApiUrls;

public class OrderActionApi {

    /**
     * Static, so it can be called without an instance; sends type and orderId as form parameters
     * and hands the String result to the callback.
     */
    public static void confirmOrder(Context context, String type, String orderId, ActivityJsonCallback<String> callback) {
        new HttpClient().post()
                .url(ApiUrls.getBaseUrl() + "order/confirmOrder/v1")
                .param("type", type)
                .param("orderId", orderId)
                .tag(context)
                .build()
                .enqueue(callback);
    }

    /**
     * Unlike the other actions here, this pre-check posts a JSON body instead of form parameters;
     * the callback parses the reply into CancelOrderCheckBean.
     */
    public void checkCancelOrder(Context context, String id, String type, ActivityJsonCallback<CancelOrderCheckBean> callback) {
        // The map's keys become the JSON object's keys, so id goes out as "subId" next to "type".
        HashMap<String, String> map = new HashMap<>(1);
        map.put("subId", id);
        map.put("type", type);
        new HttpClient().postJson().url(ApiUrls.getBaseUrl() + "order/cancerCheck/v1")
                .json(map)
                .tag(context)
                .build()
                .enqueue(callback);
    }


    /**
     * GET request whose orderId and imei go into the query; the callback receives the parsed
     * ActionParamsBean.
     */
    public void checkGuarantee(Context context, String orderId, String imei, ActivityJsonCallback<ButtonsBean.ActionParamsBean> callback) {
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "afterService/guarantee/check/v1")
                .param("orderId", orderId)
                .param("imei", imei)
                .tag(context)
                .build()
                .enqueue(callback);
    }


    /**
     * The subId argument is sent as "orderId" and mark as "business", while repairType is sent
     * only when it has a value.
     */
    public void deleteOrder(Context context, String subId, String mark, String repairType, ActivityJsonCallback<String> callback) {
        Map<String, String> map = new HashMap<>();
        // repairType is added only when StringUtil.isEmpty reports it non-empty. For example, a
        // null repairType or "" sends just orderId and business, while "1" adds repairType=1.
        if (!StringUtil.isEmpty(repairType)) {
            map.put("repairType", repairType);
        }
        new HttpClient().post()
                .url(ApiUrls.getBaseUrl() + "order/delete/v1")
                .params(map)
                .param("orderId", subId)
                .param("business", mark)
                .tag(context)
                .build()
                .enqueue(callback);
    }

    /**
     * subId is sent as "orderId"; isMoveBasket goes through paramBoolean, and otherReason is
     * passed exactly as given.
     */
    public void cancelOrder(Context context, String subId, String reasonId, String type, String
            otherReason, boolean isMoveBasket, ActivityJsonCallback<String> callback) {
        new HttpClient().post()
                .url(ApiUrls.getBaseUrl() + "order/cancer/v1")
                .param("orderId", subId)
                .param("reasonId", reasonId)
                .param("type", type)
                .param("otherReason", otherReason)
                .paramBoolean("isMoveBasket", isMoveBasket)
                .tag(context)
                .build()
                .enqueue(callback);
    }


    /**
     * subid is sent under the key "id" and mark under "basketId".
     */
    public void cancelUnlimitedArrive(Context context, String subid, String mark, ActivityJsonCallback<String> callback) {
        new HttpClient().post()
                .url(ApiUrls.getBaseUrl() + "order/notLimitationArrive/cancer/v1")
                .param("id", subid)
                .param("basketId", mark)
                .tag(context)
                .build()
                .enqueue(callback);
    }


    /**
     * Posts only the order id; the callback parses the reply as OrderRebuyData.
     */
    public void rebuyOrder(Context context, String subid, ActivityJsonCallback<OrderRebuyData> callback) {
        new HttpClient().post()
                .url(ApiUrls.getBaseUrl() + "order/reBuy/v1")
                .param("orderId", subid)
                .tag(context)
                .build()
                .enqueue(callback);
    }

    /**
     * subId goes out as "orderId" and the coupon number ouvNo as "code".
     */
    public void useOrderCoupon(Context context, String subId, String ouvNo, ActivityJsonCallback<String> callback) {
        new HttpClient().post()
                .url(ApiUrls.getBaseUrl() + "youhuima/useOrderCoupon/v1")
                .param("orderId", subId)
                .param("code", ouvNo)
                .tag(context)
                .build()
                .enqueue(callback);
    }

}
