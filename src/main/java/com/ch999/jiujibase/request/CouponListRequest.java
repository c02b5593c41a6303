package com.ch999.jiujibase.request;

import android.content.Context;

import com.ch999.jiujibase.model.ExchangeMemberCoupon;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.scorpio.baselib.http.HttpClient;
import com.scorpio.baselib.http.callback.ResponseParser;

import config.ApiUrls;
import functions.Transformer;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import okhttp3.Call;

/**
 * Exchanges a member-benefit coupon (by its conf id) for the signed-in user. onLoading is told
 * true when the request starts and false when it ends; result gets (message, success, coupon),
 * the coupon null on failure.
 */
public class CouponListRequest {

    public void exchangeCoupon(Context context, String confId, String source,
                               Transformer<? super Boolean, Unit> onLoading,
                               Function3<String, Boolean, ExchangeMemberCoupon, Unit> result) {
        onLoading.invoke(true);
        new HttpClient().post()
                .url(ApiUrls.getBaseUrl() + "youhuima/exchangeMemberCoupon/v1")
                .addParam("confId", confId)
                .addParam("source", source)
                .tag(context)
                .build()
                .execute(new ActivityJsonCallback<ExchangeMemberCoupon>(context, new ResponseParser()) {
                    @Override
                    public void onSucc(Object data, String extraData, String extraMsg, int id) {
                        onLoading.invoke(false);
                        result.invoke(extraMsg, true, (ExchangeMemberCoupon) data);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onLoading.invoke(false);
                        result.invoke(e.getMessage(), false, null);
                    }
                });
    }
}
