// Stand-in for pay_library's WechatPayReq (io.github.mayubao.pay_library, minified g_2 with its
// Builder a_2; members minified as the app calls them): the WeChat Pay request parameters.
package io.github.mayubao.pay_library;

import android.app.Activity;

public class g_2 {
    Activity activity;
    String appId;
    String partnerId;
    String prepayId;
    String nonceStr;
    String timeStamp;
    String sign;

    /** Builder */
    public static class a_2 {
        private final g_2 req = new g_2();

        /** with */
        public a_2 i(Activity activity) {
            req.activity = activity;
            return this;
        }

        /** setAppId */
        public a_2 b(String appId) {
            req.appId = appId;
            return this;
        }

        /** setPartnerId */
        public a_2 e(String partnerId) {
            req.partnerId = partnerId;
            return this;
        }

        /** setPrepayId */
        public a_2 f(String prepayId) {
            req.prepayId = prepayId;
            return this;
        }

        /** setNonceStr */
        public a_2 c(String nonceStr) {
            req.nonceStr = nonceStr;
            return this;
        }

        /** setTimeStamp */
        public a_2 h(String timeStamp) {
            req.timeStamp = timeStamp;
            return this;
        }

        /** setSign */
        public a_2 g(String sign) {
            req.sign = sign;
            return this;
        }

        /** create */
        public g_2 a() {
            return req;
        }
    }
}
