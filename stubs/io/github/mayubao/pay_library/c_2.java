// Stand-in for the app's fork of pay_library's AliPayReq2 (io.github.mayubao.pay_library, minified
// c_2 with its Builder d and listener e_2; members minified as the app calls them): an Alipay order
// (the signed order string) and the listener told how the payment ended.
package io.github.mayubao.pay_library;

import android.app.Activity;

public class c_2 {
    /** OnAliPayListener */
    public interface e_2 {
        /** onPayCheck: the result could not be read (status passed) */
        void a(String status);

        /** onPayConfirmimg: the payment is being confirmed (status passed) */
        void b(String status);

        /** onPayFailure: failed or cancelled (status passed) */
        void c(String status);

        /** onPaySuccess (result info passed) */
        void d(String resultInfo);
    }

    Activity activity;
    String orderInfo;
    e_2 listener;

    /** setOnAliPayListener */
    public c_2 j(e_2 listener) {
        this.listener = listener;
        return this;
    }

    /** Builder */
    public static class d {
        private final c_2 req = new c_2();

        /** with */
        public d c(Activity activity) {
            req.activity = activity;
            return this;
        }

        /** setSignedAliPayOrderInfo */
        public d b(String orderInfo) {
            req.orderInfo = orderInfo;
            return this;
        }

        /** create */
        public c_2 a() {
            return req;
        }
    }
}
