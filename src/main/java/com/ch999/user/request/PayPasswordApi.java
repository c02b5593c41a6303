/*
 * Implements the PayPasswordContract model with two web API requests. One asks the server to send
 * a pay-password verification. The other submits that code together with the old and new
 * passwords.
 */
package com.ch999.user.request;

import android.content.Context;

import com.ch999.jiujibase.util.LoginAwareJsonCallback;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.scorpio.baselib.http.HttpClient;

import config.ApiUrls;
import contract.PayPasswordContract;

public class PayPasswordApi implements PayPasswordContract.Model {
    public PayPasswordApi() {
    }

    /**
     * The new password goes in payPassword and the old one in oldPayPassword. Swapping the
     * arguments swaps what the server receives.
     */
    @Override
    public void updatePayPassword(Context context, String code, String oldPassword, String newPassword, ActivityJsonCallback<String> callback) {
        new HttpClient().post()
                .url(ApiUrls.getWebApiUrl() + "user/updatePayPassword/v2")
                .addParam("payPassword", newPassword)
                .addParam("oldPayPassword", oldPassword)
                .addParam("code", code)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Unlike the update call, this one takes a LoginAwareJsonCallback, as the contract declares.
     */
    @Override
    public void sendPayPasswordVerify(Context context, LoginAwareJsonCallback<String> callback) {
        new HttpClient().get()
                .url(ApiUrls.getWebApiUrl() + "user/sendPayPwdVerify/v2")
                .tag(context)
                .build()
                .execute(callback);
    }
}
