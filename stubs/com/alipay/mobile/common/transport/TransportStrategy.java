// Stand-in for the mPaaS network SDK's transport strategy (transport.TransportStrategy): the
// configured sign type, 0 (none) unless set.
package com.alipay.mobile.common.transport;

public final class TransportStrategy {
    private static volatile int signType;

    public static void setSignType(int type) {
        signType = type;
    }

    public static int getSignType() {
        return signType;
    }
}
