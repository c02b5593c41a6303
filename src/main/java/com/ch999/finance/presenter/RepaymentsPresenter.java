/*
 * Fetches repayment data through the static CreditApi.getRepayments. It hands the result as a
 * plain Object, or the error text, to a RepaymentsCallback, with the caller's requestCode passed
 * back so the answer can be matched to its request.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.finance.data.RepaymentsEntity;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.scorpio.baselib.http.callback.JsonGenericsSerializator;

import installment.api.CreditApi;

import okhttp3.Call;

public class RepaymentsPresenter {
    private Context context;
    private RepaymentsCallback callback;

    public RepaymentsPresenter(Context context, RepaymentsCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void loadRepayments(final int requestCode) {
        // No API instance is kept, because the static call needs only the context and the
        // callback.
        CreditApi.getRepayments(context, new ActivityJsonCallback<RepaymentsEntity>(context, new JsonGenericsSerializator()) {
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

    public interface RepaymentsCallback {
        void onLoaded(int requestCode, Object entity);
        void onFail(int requestCode, String msg);
    }
}
