// Stand-in for the mPaaS network SDK's gray-release rule (transport.utils.GrayRule). A switch value
// "T" is on for every device, a number 0-100 is on for that percentage of device ids, anything else
// is off.
package com.alipay.mobile.common.transport.utils;

import com.alipay.mobile.common.netsdkextdependapi.deviceinfo.DeviceInfo;
import com.alipay.mobile.common.transport.config.TransportConfigItem;
import com.alipay.mobile.common.transport.config.TransportConfigManager;

public final class GrayRule {
    public static boolean isInGray(String deviceId, String switchValue) {
        if (StringUtil.isEmpty(switchValue)) {
            return false;
        }
        if ("T".equals(switchValue)) {
            return true;
        }
        try {
            int percent = Integer.parseInt(switchValue.trim());
            int bucket = Math.abs(StringUtil.normalize(deviceId).hashCode() % 100);
            return bucket < percent;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isSwitchOn(TransportConfigItem item) {
        return isInGray(DeviceInfo.getDeviceId(), TransportConfigManager.getInstance().getStringValue(item));
    }
}
