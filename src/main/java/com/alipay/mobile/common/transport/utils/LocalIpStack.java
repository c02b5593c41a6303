/*
 * Caches the IP stack value reported by a helper class loaded by reflection. getLocalIpStack
 * detects again when setNeedsRefresh(true) has been called or more than 30 seconds have passed
 * since the last detection, and otherwise returns the cached value.
 */
package com.alipay.mobile.common.transport.utils;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

public class LocalIpStack {
    private static boolean needsRefresh = true;
    private static int cachedIpStack = -1;
    private static long lastDetectTime;
    private static int detectIpStack() {
        try {
            Class<?> clz = Class.forName("com.mpaas.ipstack.api.MPIPStackHelper");
            Method method = clz.getMethod("detect");
            int ipStack = (int) method.invoke(clz.getClass());
            LogUtil.info("LocalIpStack", "getLocalIPStack,ipStack=[" + ipStack + "]");
            return ipStack;
        } catch (Throwable e) {
            /** 发生异常场景返回双栈 **/
            LogUtil.error("LocalIpStack", "getLocalIPStack ex=" + e.toString());
            // If the helper class or its detect method can't be reached, 3 is returned, the same
            // value as IpVersionUtils.FLAG_DUAL.
            return 3;
        }
    }

    public static int getLocalIpStack() {
        try {
            long now = System.currentTimeMillis();
            // needsRefresh starts true, so the first call always detects even though
            // lastDetectTime is still 0.
            if (needsRefresh || now - lastDetectTime > TimeUnit.SECONDS.toMillis(30)) {
                cachedIpStack = detectIpStack();
                needsRefresh = false;
                lastDetectTime = now;
            }
            return cachedIpStack;
        } catch (Throwable e) {
            /** 发生异常场景返回双栈 **/
            LogUtil.error("LocalIpStack", "getLocalIPStack ex= " + e.toString());
            return 3;
        }
    }

    public static void setNeedsRefresh(boolean needsRefresh) {
        LocalIpStack.needsRefresh = needsRefresh;
    }
}
