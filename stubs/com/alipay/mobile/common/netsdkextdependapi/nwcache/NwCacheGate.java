// Stand-in for the mPaaS network SDK's network-cache gate (netsdkextdependapi.nwcache.NwCacheGate):
// gray by NWCACHE_SWITCH over the device id; the cache service is whatever was registered (none by
// default).
package com.alipay.mobile.common.netsdkextdependapi.nwcache;

import com.alipay.mobile.common.netsdkextdependapi.deviceinfo.DeviceInfo;
import com.alipay.mobile.common.transport.config.ConfigKey;
import com.alipay.mobile.common.transport.config.ConfigManager;
import com.alipay.mobile.common.transport.h5.H5Request;
import com.alipay.mobile.common.transport.utils.GrayRule;

public final class NwCacheGate {
    private static volatile Object service;

    public static void setService(Object cacheService) {
        service = cacheService;
    }

    public static Object getService() {
        return service;
    }

    public static boolean isGrayEnabled(H5Request request) {
        return GrayRule.isInGray(DeviceInfo.getDeviceId(),
                ConfigManager.getInstance().getStringValue(ConfigKey.NWCACHE_SWITCH));
    }
}
