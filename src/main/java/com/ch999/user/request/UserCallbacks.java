/*
 * Declares the view interfaces that login, account and phone-binding screens implement to receive
 * request results. LoginView and AccountView extend CreditPrivilegeView, so they carry its methods
 * as well. Failures arrive as messages, LoginView's with an int code. Successes arrive as untyped
 * objects the implementer must cast.
 */
package com.ch999.user.request;

import android.os.Bundle;

import com.ch999.baseres.CreditPrivilegeView;
import com.ch999.user.model.CheckBindPhoneResult;
import com.ch999.util.UserData;

public class UserCallbacks {
    public interface LoginView extends CreditPrivilegeView {
        void onLoginStart();

        void onLoginCancel();

        void onLoginError(String message, int code);

        void onLoginVerify(String message);

        void onLoginSuccess(Object data, Bundle loginData);

        void onLoginMessage(String message);

        void onUserData(UserData userData);
    }

    public interface AccountView extends CreditPrivilegeView {
        void showPasswordResult(Object result);

        void showVerifyResult(Object result);
    }

    public interface BindPhoneCallback {
        void onBindPhoneStart();

        void onBindPhoneVerify(String phone);

        void onBindPhoneSuccess(Object userData);

        void onBindPhoneError(String message);

        void onBindPhoneMessage(String message);

        void onCheckBindPhone(boolean isBind, CheckBindPhoneResult bindPhoneResult);
    }
}
