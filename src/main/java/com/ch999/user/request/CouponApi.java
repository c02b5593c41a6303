/*
 * Wraps the coupon and exchange-code endpoints of the web API. Each method builds a fresh
 * HttpClient request under one shared base path, tags it with the caller's Context, and hands the
 * parsed response to the given ActivityJsonCallback. Eight calls are parameterless GETs that fetch
 * coupon lists, counts or a union-coupon check. Three POSTs redeem a code or cancel an exchanged
 * coupon. The only state an instance holds is the base URL fixed when it is created.
 */
package com.ch999.user.request;

import android.content.Context;

import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.user.model.AddCouponResultBean;
import com.ch999.user.model.CouponTabBean;
import com.ch999.user.model.ExchangeCouponListBean;
import com.ch999.user.model.MemberExchangeCouponBean;
import com.ch999.user.model.MyCouponListBean;
import com.ch999.user.model.RecommendCouponBean;
import com.ch999.user.model.ServiceCouponBean;
import com.ch999.user.model.UnionCouponListBean;
import com.ch999.user.model.UnionPermissionData;
import com.scorpio.baselib.http.HttpClient;
import com.scorpio.mylib.ottoBusProvider.BusEvent;
import com.scorpio.mylib.ottoBusProvider.BusProvider;

import config.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class CouponApi {

    /**
     * Evaluated once per instance, when the instance is created. A host change made through
     * ApiUrls afterwards is not seen by an existing CouponApi, so create a new one to pick it up.
     */
    private final String baseUrl = ApiUrls.getHostUrl() + "/web/api/";

    public CouponApi() {
    }

    /**
     * The argument named sms is sent as the form field "code". The server's answer arrives parsed
     * as AddCouponResultBean.
     */
    public void exchangeCouponByCode(Context context, String sms, ActivityJsonCallback<AddCouponResultBean> callback) {
        new HttpClient().post()
                .url(baseUrl + "exchangeCode/addPrizeCode/v2")
                .addParam("code", sms)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Both fields come from the bean, so it must not be null. The id is sent as an int parameter
     * and the rule code as a string.
     */
    public void cancelExchangeCoupon(Context context, MyCouponListBean.ListBean.IntegralCoupon bean, ActivityJsonCallback<String> callback) {
        new HttpClient().post()
                .url(baseUrl + "pointsMall/cancelExchangeCoupon/v1")
                .addIntParam("id", bean.getId())
                .addParam("ruleCode", bean.getRuleCode())
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * This cancel path differs from cancelExchangeCoupon. It identifies the coupon by its couponMa
     * alone and sends it as request content through postContent, not as form parameters.
     */
    public void cancelMemberExchangeCoupon(Context context, MyCouponListBean.ListBean.IntegralCoupon couponBean, ActivityJsonCallback<String> callback) {
        Map<String, String> param = new HashMap<>();
        param.put("couponMa", couponBean.getCouponMa());
        new HttpClient().postContent()
                .url(baseUrl + "memberPointExchangeCoupon/cancel/v1")
                .content(param)
                .tag(context)
                .build()
                .execute(callback);

        // Posted as soon as execute returns, without waiting for the callback. Bus subscribers
        // therefore receive event 10020 whatever the server answers to the cancel request.
        BusProvider.getInstance().post(new BusEvent(10020));
    }

    public void getUserMaCount(Context context, ActivityJsonCallback<CouponTabBean> callback) {
        new HttpClient().get()
                .url(baseUrl + "exchangeCode/getUserMaCount/v1")
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * This GET and the ones below differ only in path and result type. Changing a path's version
     * suffix also changes the response shape the matching bean must parse.
     */
    public void getPrizeExchangeCodeList(Context context, ActivityJsonCallback<ExchangeCouponListBean> callback) {
        new HttpClient().get()
                .url(baseUrl + "exchangeCode/prizeExchangeCodeList/v2")
                .tag(context)
                .build()
                .execute(callback);
    }

    public void getMemberExchangeCouponList(Context context, ActivityJsonCallback<MemberExchangeCouponBean> callback) {
        new HttpClient().get()
                .url(baseUrl + "youhuima/listMemberExchangeCoupon/v1")
                .tag(context)
                .build()
                .execute(callback);
    }

    public void getRecommendCouponList(Context context, ActivityJsonCallback<RecommendCouponBean> callback) {
        new HttpClient().get()
                .url(baseUrl + "youhuima/getRecommendYouHuiMaList")
                .tag(context)
                .build()
                .execute(callback);
    }

    public void getServiceCouponList(Context context, ActivityJsonCallback<ServiceCouponBean> callback) {
        new HttpClient().get()
                .url(baseUrl + "exchangeCode/serviceCodeList/v2")
                .tag(context)
                .build()
                .execute(callback);
    }

    public void getUnionCouponList(Context context, ActivityJsonCallback<UnionCouponListBean> callback) {
        new HttpClient().get()
                .url(baseUrl + "exchangeCode/unionCouponList/v1")
                .tag(context)
                .build()
                .execute(callback);
    }

    public void checkUnionCoupon(Context context, ActivityJsonCallback<UnionPermissionData> callback) {
        new HttpClient().get()
                .url(baseUrl + "exchangeCode/checkUnionCoupon/v2")
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Fetches the user's own coupons at version 3 of the list endpoint.
     * MyCouponListBean.ListBean.IntegralCoupon, which the two cancel methods take, is nested in
     * this result type.
     */
    public void getMyCouponList(Context context, ActivityJsonCallback<MyCouponListBean> callback) {
        new HttpClient().get()
                .url(baseUrl + "youhuima/getYouHuiMaList/v3")
                .tag(context)
                .build()
                .execute(callback);
    }
}
