// Stand-in for the mPaaS network SDK's environment flags (transport.TransportEnv): debug is off
// unless set.
package com.alipay.mobile.common.transport;

public final class TransportEnv {
    private static volatile boolean debug;

    public static void setDebugEnabled(boolean enabled) {
        debug = enabled;
    }

    public static boolean isDebugEnabled() {
        return debug;
    }
}
