/*
 * Loads payment outcome data through a PaySuccessApi it creates and reports it to a
 * PaySuccessCallback, tagged with the caller's requestCode. loadPaySuccess calls addActivePayInfo
 * with an order id, and loadPayResult calls addAheadPayInfo with an order number. Both pass the
 * entity as a plain Object, so the receiver uses the request code to tell which call answered.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.finance.data.PaySuccessEntity;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.scorpio.baselib.http.callback.JsonGenericsSerializator;

import installment.api.PaySuccessApi;

import okhttp3.Call;

public class PaySuccessPresenter {
    private Context context;
    private PaySuccessCallback callback;
    private PaySuccessApi model;
    public PaySuccessPresenter(Context context, PaySuccessCallback callback) {
        this.context = context;
        this.callback = callback;
        model = new PaySuccessApi();
    }

    /**
     * requestCode is final so the anonymous callback can capture it, and it is passed back
     * unchanged on both success and failure.
     */
    public void loadPaySuccess(final int requestCode, String orderId) {
        model.addActivePayInfo(context, orderId, new ActivityJsonCallback<PaySuccessEntity>(context, new JsonGenericsSerializator()) {
            @Override
            public void onSucc(Object jsonObject, String jsonString, String msg, int code) {
                callback.onLoaded(requestCode, jsonObject);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFail(requestCode, e.getLocalizedMessage());
            }
        });
    }

    public void loadPayResult(final int requestCode, String orderNo) {
        model.addAheadPayInfo(context, orderNo, new ActivityJsonCallback<PaySuccessEntity>(context, new JsonGenericsSerializator()) {
            @Override
            public void onSucc(Object jsonObject, String jsonString, String msg, int code) {
                callback.onLoaded(requestCode, jsonObject);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFail(requestCode, e.getLocalizedMessage());
            }
        });
    }
    /**
     * Both methods receive the requestCode given to the load call. onLoaded gets the callback's
     * success result, and onFail gets the exception's localized message.
     */
    public interface PaySuccessCallback {
        void onLoaded(int requestCode, Object entity);
        void onFail(int requestCode, String msg);
    }
}
