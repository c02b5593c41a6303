// Stand-in for the mPaaS network SDK's device checks (transport.utils.DeviceUtils). No atlas signing
// and no forced local debugging on this device; default ports by scheme.
package com.alipay.mobile.common.transport.utils;

import android.content.Context;

public final class DeviceUtils {
    public static boolean isAtlasSignSupported(Context ctx) { return false; }
    public static boolean isAtlasSignRestricted(Context ctx) { return false; }
    public static boolean isLocalDebugForced(Context ctx) { return false; }

    /** A port below 0 means none was written: 443 for https, 80 otherwise. */
    public static int getEffectivePort(String scheme, int port) {
        if (port >= 0) {
            return port;
        }
        return "https".equalsIgnoreCase(scheme) ? 443 : 80;
    }
}
