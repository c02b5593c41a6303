// Stand-in for the mPaaS network SDK's string helper (transport.utils.StringUtil).
package com.alipay.mobile.common.transport.utils;

public final class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Null becomes "", so a missing body signs as an empty one. */
    public static String normalize(String s) {
        return s == null ? "" : s;
    }
}
