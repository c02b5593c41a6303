// Stand-in for the QQ connect SDK's user-info request (com.tencent.connect.UserInfo). QQ's servers
// can't be had: answers onCancel, unless a test's own call to answerWith sets the user info (a JSON
// string with nickname, handed to onComplete) for a valid session.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private static Object answer;
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public static synchronized void answerWith(Object userInfo) {
        answer = userInfo;
    }

    public void getUserInfo(IUiListener listener) {
        Object info;
        synchronized (UserInfo.class) {
            info = answer;
        }
        if (info == null) {
            listener.onCancel();
        } else if (!token.isSessionValid()) {
            listener.onError(new UiError(-1, "session invalid", null));
        } else {
            listener.onComplete(info);
        }
    }
}
