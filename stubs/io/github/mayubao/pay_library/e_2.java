// Stand-in for pay_library's PayAPI (io.github.mayubao.pay_library, minified e_2; members minified
// as the app calls them). No payment service can be had here: an Alipay request ends, on the main
// thread, as the cashier's "user cancelled" (status 6001, to the listener's failure callback) unless
// a test has set the next result with setAliPayResult; a WeChat Pay request is never paid (its result would come back through the app's WXPayEntryActivity).
package io.github.mayubao.pay_library;

import android.os.Handler;
import android.os.Looper;

public class e_2 {
    public static final String ALIPAY_SUCCESS = "9000";
    public static final String ALIPAY_CONFIRMING = "8000";
    public static final String ALIPAY_CANCELLED = "6001";
    public static final String ALIPAY_FAILED = "4000";

    private static final e_2 instance = new e_2();
    private static String nextAliPayResult;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** getInstance */
    public static e_2 a() {
        return instance;
    }

    /** For tests: the result status ("9000" paid, "8000" confirming, "6001" cancelled, "4000" failed) the next Alipay request ends with. */
    public static void setAliPayResult(String resultStatus) {
        nextAliPayResult = resultStatus;
    }

    /** sendPayRequest(WechatPayReq) */
    public void d(g_2 req) {
    }

    /** sendPayRequest(AliPayReq2) */
    public void b(c_2 req) {
        String status = nextAliPayResult == null ? ALIPAY_CANCELLED : nextAliPayResult;
        nextAliPayResult = null;
        handler.post(() -> {
            c_2.e_2 l = req.listener;
            if (l == null) {
                return;
            }
            switch (status) {
                case ALIPAY_SUCCESS:
                    l.d("resultStatus={" + status + "};memo={};result={}");
                    break;
                case ALIPAY_CONFIRMING:
                    l.b(status);
                    break;
                case ALIPAY_CANCELLED:
                case ALIPAY_FAILED:
                    l.c(status);
                    break;
                default:
                    l.a(status);
                    break;
            }
        });
    }
}
