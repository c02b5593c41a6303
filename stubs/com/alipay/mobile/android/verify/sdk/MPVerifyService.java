// Stand-in for the Alipay verify (face verification) SDK's entry (com.alipay.mobile.android.verify.sdk.MPVerifyService).
// Face verification can't be had: every verification answers cancelled ("resultStatus" "6001"), unless
// a test's own call to answerNextWith sets the next answer.
package com.alipay.mobile.android.verify.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class MPVerifyService {
    private static Context context;
    private static boolean privacyAgreed;
    private static Map<String, String> nextAnswer;

    public static void setup(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void markUserAgreedPrivacyPolicy(Context ctx) {
        privacyAgreed = true;
    }

    public static synchronized void answerNextWith(Map<String, String> answer) {
        nextAnswer = answer;
    }

    static synchronized Map<String, String> takeAnswer(Map<String, String> params) {
        Map<String, String> answer = nextAnswer;
        nextAnswer = null;
        if (answer == null) {
            answer = new HashMap<>();
            answer.put("resultStatus", "6001");
            answer.put("certifyId", params.get("certifyId"));
        }
        return answer;
    }
}
