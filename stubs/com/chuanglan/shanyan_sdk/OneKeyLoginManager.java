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

    public void openLoginAuth(boolean finishOnLogin, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        int code;
        String result;
        synchronized (this) {
            code = nextCode == null ? CODE_CANCELLED : nextCode;
            result = nextCode == null ? "{\"message\":\"cancelled\"}" : nextResult;
            nextCode = null;
            nextResult = null;
        }
        openListener.getOpenLoginAuthStatus(1000, "{\"message\":\"auth page opened\"}");
        loginListener.getOneKeyLoginStatus(code, result);
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    /** No auth page is shown here, so there is none to close. */
    public void finishAuthActivity() {
    }

    public void removeAllListener() {
        actionListener = null;
    }

    public void unregisterOnClickPrivacyListener() {
    }
}
