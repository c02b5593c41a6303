// Stand-in for the QQ connect SDK (com.tencent.tauth.Tencent). QQ sign-in can't be had: login answers
// onCancel, unless a test's own call to answerLoginWith sets the login answer (a JSON string with
// ret, openid, access_token, expires_in, handed to onComplete).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private static Object loginAnswer;
    private static boolean permissionGranted;
    private final QQToken token;

    private Tencent() {
        this.token = new QQToken();
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent();
    }

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public static synchronized void answerLoginWith(Object response) {
        loginAnswer = response;
    }

    /** The login answer arrives in login itself here; an activity result carries nothing more. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        Object answer;
        synchronized (Tencent.class) {
            answer = loginAnswer;
            loginAnswer = null;
        }
        if (answer == null) {
            listener.onCancel();
        } else {
            listener.onComplete(answer);
        }
        return 0;
    }

    public void logout(Context context) {
        token.setOpenId(null);
        token.setAccessToken(null, "0");
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return token;
    }
}
