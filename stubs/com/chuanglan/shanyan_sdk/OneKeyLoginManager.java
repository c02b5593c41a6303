// Stand-in for the chuanglan shanyan one-key (carrier) login SDK (com.chuanglan.shanyan_sdk.OneKeyLoginManager).
// Carrier sign-in can't be had: opening the auth page answers the page listener with 1000 and the login
// listener with 1011 "cancelled", unless a test's own call to answerNextWith sets the login answer
// (code and JSON result, e.g. 1000 and {"token":"..."}).
package com.chuanglan.shanyan_sdk;

import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {
    public static final int CODE_CANCELLED = 1011;
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private ShanYanUIConfig uiConfig;
    private ActionListener actionListener;
    private boolean authPageOpen;
    private Integer nextCode;
    private String nextResult;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public synchronized void answerNextWith(int code, String result) {
        nextCode = code;
        nextResult = result;
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
        this.uiConfig = config;
    }

    public ShanYanUIConfig getAuthThemeConfig() {
        return uiConfig;
    }

    public boolean isAuthPageOpen() {
        return authPageOpen;
    }

    public void openLoginAuth(boolean finishOnLogin, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        int code;
        String result;
        synchronized (this) {
            code = nextCode == null ? CODE_CANCELLED : nextCode;
            result = nextCode == null ? "{\"message\":\"cancelled\"}" : nextResult;
            nextCode = null;
            nextResult = null;
        }
        authPageOpen = true;
        openListener.getOpenLoginAuthStatus(1000, "{\"message\":\"auth page opened\"}");
        if (code != 1000) {
            authPageOpen = false;
        }
        loginListener.getOneKeyLoginStatus(code, result);
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    public void finishAuthActivity() {
        authPageOpen = false;
    }

    public void removeAllListener() {
        actionListener = null;
    }

    public void unregisterOnClickPrivacyListener() {
    }
}
