// Stand-in for the mPaaS network SDK's URL rewrite switches (transport.TransportSwitches): both off
// unless set.
package com.alipay.mobile.common.transport;

public final class TransportSwitches {
    private static volatile boolean cnDomainReplace;
    private static volatile boolean forceHttps;

    public static void setCnDomainReplaceEnabled(boolean on) { cnDomainReplace = on; }
    public static void setForceHttpsEnabled(boolean on) { forceHttps = on; }
    public static boolean isCnDomainReplaceEnabled() { return cnDomainReplace; }
    public static boolean isForceHttpsEnabled() { return forceHttps; }
}
