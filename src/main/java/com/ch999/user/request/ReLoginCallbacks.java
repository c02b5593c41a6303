/*
 * Groups the listener interfaces that re-login, QQ and Weixin sign-in flows report through. Each
 * flow signals start, messages, errors and success or cancel as strings or result objects.
 */
package com.ch999.user.request;

import com.ch999.util.NewUserData;

public class ReLoginCallbacks {
    public interface ReLoginView {
        void onReLoginMessage(String message);

        void onReLoginError(String message);

        void onReLoginSuccess(NewUserData userData);
    }

    public interface QqCallback {
        void onQqStart();

        void onQqSuccess(Object data);

        void onQqError(String message);

        void onQqMessage(String message);
    }

    public interface WeixinCallback {
        void onWeixinStart();

        void onWeixinError(String message);

        void onWeixinCancel();
    }
}
