/*
 * Wraps three PhoneVerifyApi calls and reports each to a RepaymentCallback under the caller's
 * requestCode. submitRepayment passes a new phone, code and auth code to updatePhone.
 * confirmRepayment passes a code and auth code to checkValiCode. cancelRepayment passes an auth
 * code to sendValiCode. Each success sends only the response message and each failure the error's
 * localized message, so the request code is the only way to tell the three results apart.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.scorpio.baselib.http.callback.JsonGenericsSerializator;

import installment.api.PhoneVerifyApi;

import okhttp3.Call;

public class RepaymentPresenter {
    private Context context;
    private RepaymentCallback callback;
    private PhoneVerifyApi model;

    public RepaymentPresenter(Context context, RepaymentCallback callback) {
        this.context = context;
        this.callback = callback;
        model = new PhoneVerifyApi();
    }

    public void submitRepayment(final int requestCode, String newPhone, String code, String authCode) {
        // Inside onSucc, the int parameter named code hides this method's String code, so within
        // the callback code means the response status.
        model.updatePhone(context, newPhone, code, authCode, new ActivityJsonCallback<String>(context, new JsonGenericsSerializator()) {
            @Override
            public void onSucc(Object jsonObject, String jsonString, String msg, int code) {
                callback.onResult(requestCode, msg);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFail(requestCode, e.getLocalizedMessage());
            }
        });
    }

    public void confirmRepayment(final int requestCode, String code, String authCode) {
        model.checkValiCode(context, code, authCode, new ActivityJsonCallback<String>(context, new JsonGenericsSerializator()) {
            @Override
            public void onSucc(Object jsonObject, String jsonString, String msg, int code) {
                callback.onResult(requestCode, msg);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFail(requestCode, e.getLocalizedMessage());
            }
        });
    }

    public void cancelRepayment(final int requestCode, String authCode) {
        // This call sends only the auth code. The same RepaymentCallback receives its result, so
        // callers need a distinct requestCode for it.
        model.sendValiCode(context, authCode, new ActivityJsonCallback<String>(context, new JsonGenericsSerializator()) {
            @Override
            public void onSucc(Object jsonObject, String jsonString, String msg, int code) {
                callback.onResult(requestCode, msg);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFail(requestCode, e.getLocalizedMessage());
            }
        });
    }

    /**
     * onResult receives the response's message field, and onFail receives the exception's
     * localized message.
     */
    public interface RepaymentCallback {
        void onResult(int requestCode, String msg);
        void onFail(int requestCode, String msg);
    }
}
