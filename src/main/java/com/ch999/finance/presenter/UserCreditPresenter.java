/*
 * Supports a credit-information form with three requests, each answered through one
 * UserCreditCallback tagged with the caller's requestCode. loadProvinces fetches the area tree,
 * loadCreditInfo fetches the saved UserCreditInfoEntity, and submitCreditInfo saves the ID number,
 * name, province code, city and school name. onLoaded receives a province list, an entity or a
 * message string through the same Object parameter, so the receiver must check requestCode before
 * casting.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.commonModel.ProvinceData;
import com.ch999.finance.data.UserCreditInfoEntity;
import com.ch999.jiujibase.request.ServiceRequests;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.scorpio.baselib.http.callback.JsonGenericsSerializator;

import installment.api.CreditApi;

import java.util.List;

import okhttp3.Call;

public class UserCreditPresenter {
    private Context context;
    private UserCreditCallback callback;

    public UserCreditPresenter(Context context, UserCreditCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void loadProvinces(final int requestCode) {
        // A new ServiceRequests is created on each call, and the 0 is passed to getAreaTree as is.
        new ServiceRequests().getAreaTree(context, 0, new ActivityJsonCallback<List<ProvinceData>>(context, new JsonGenericsSerializator()) {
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

    public void loadCreditInfo(final int requestCode) {
        CreditApi.getUserCreditInfo(context, new ActivityJsonCallback<UserCreditInfoEntity>(context, new JsonGenericsSerializator()) {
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

    public void submitCreditInfo(final int requestCode, String idCardNum, String name, String bdProvinceCode, String bdCity, String schoolName) {
        // The arguments go to saveCreditInfo in the same order as the parameters, all as Strings.
        CreditApi.saveCreditInfo(context, idCardNum, name, bdProvinceCode, bdCity, schoolName, new ActivityJsonCallback<String>(context, new JsonGenericsSerializator()) {
            @Override
            public void onSucc(Object jsonObject, String jsonString, String msg, int code) {
                // On save, onLoaded gets the message field rather than a parsed object.
                callback.onLoaded(requestCode, msg);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFail(requestCode, e.getLocalizedMessage());
            }
        });
    }

    public interface UserCreditCallback {
        void onLoaded(int requestCode, Object data);
        void onFail(int requestCode, String errorMsg);
    }
}
