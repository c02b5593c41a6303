/*
 * Fires the profile and phone-number requests of the account screens and routes each answer to the
 * held view, with the inner Result callback pairing every request with its fixed id. loadBaseInfo
 * also copies the phone number into BaseInfo before the view hears of it. sendVerifyCode uses its
 * own callback but reports under the same id scheme.
 */
package com.ch999.user.presenter;

import android.content.Context;

import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.data.BaseUserInfoData;
import com.ch999.jiujibase.request.ServiceRequests;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.LoginAwareJsonCallback;
import com.ch999.user.request.UserCenterCallbacks;
import com.ch999.user.request.UserRequestApi;
import com.scorpio.baselib.http.callback.ResponseParser;

import okhttp3.Call;

/**
 * The profile and phone number of the account screens. Results go to onUserManageData by id:
 * 1056770 profile saved, 1056771 code sent (whole answer JSON), 1056772 base info
 * (BaseUserInfoData), 1056773 phone changed; failures to onUserManageError.
 */
public class UserInfoPresenter {
    private final UserCenterCallbacks.UserManageView view;
    /**
     * One request object is created with the presenter and reused for every profile and phone
     * call.
     */
    private final UserRequestApi userApi = new UserRequestApi();

    public UserInfoPresenter(UserCenterCallbacks.UserManageView view) {
        this.view = view;
    }

    public void updateProfile(Context context, String json) {
        // json is the already-serialized change and is passed through unchanged.
        userApi.updateMyInfo(context, json, new Result<String>(context, 1056770));
    }

    public void loadBaseInfo(Context context) {
        new ServiceRequests().getUserInfo(context, new Result<BaseUserInfoData>(context, 1056772) {
            @Override
            public void onSucc(Object data, String extraData, String extraMsg, int id) {
                // The account screens show the phone number the sign-in store holds.
                BaseInfo.getInstance(context).update("mobile", ((BaseUserInfoData) data).getMobile());
                // Calling super after the store update makes the view see the same number BaseInfo
                // now holds.
                super.onSucc(data, extraData, extraMsg, id);
            }
        });
    }

    public void sendVerifyCode(Context context, String mobile) {
        // Success and failure both report under 1056771, so the view tells them apart by which
        // method is called.
        userApi.sendUpdateMobileCode(context, mobile, new LoginAwareJsonCallback<String>(context, new ResponseParser()) {
            @Override
            public void onSucc(Object data, String extraData, String extraMsg, int id) {
                view.onUserManageData(1056771, data);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.onUserManageError(1056771, e.getMessage());
            }
        });
    }

    public void updateMobile(Context context, String mobile, String code) {
        userApi.updateMobile(context, mobile, code, new Result<String>(context, 1056773));
    }

    /** Hands the payload to the view under what. */
    private class Result<T> extends ActivityJsonCallback<T> {
        private final int what;

        Result(Context context, int what) {
            super(context, new ResponseParser());
            this.what = what;
        }

        @Override
        public void onSucc(Object data, String extraData, String extraMsg, int id) {
            view.onUserManageData(what, data);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            view.onUserManageError(what, e.getMessage());
        }
    }
}
