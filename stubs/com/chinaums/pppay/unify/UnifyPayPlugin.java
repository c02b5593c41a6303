// Stand-in for the chinaums unified payment plugin (com.chinaums.pppay.unify.UnifyPayPlugin). Payment
// can't be had: every request answers "1000" "cancelled" (unpaid), unless a test's own call to
// answerNextWith sets the next answer ("0000" is paid).
package com.chinaums.pppay.unify;

import android.content.Context;

public class UnifyPayPlugin {
    private static UnifyPayPlugin instance;
    private UnifyPayListener listener;
    private String nextCode;
    private String nextInfo;

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new UnifyPayPlugin();
        }
        return instance;
    }

    public synchronized void answerNextWith(String code, String info) {
        nextCode = code;
        nextInfo = info;
    }

    public void setListener(UnifyPayListener listener) {
        this.listener = listener;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        String code;
        String info;
        synchronized (this) {
            code = nextCode == null ? "1000" : nextCode;
            info = nextCode == null ? "cancelled" : nextInfo;
            nextCode = null;
            nextInfo = null;
        }
        if (request == null || request.payData == null || request.payData.isEmpty()) {
            code = "1001";
            info = "no pay data";
        }
        if (listener != null) {
            listener.onResult(code, info);
        }
    }
}
