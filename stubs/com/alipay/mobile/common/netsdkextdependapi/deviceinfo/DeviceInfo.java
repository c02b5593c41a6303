// Stand-in for the mPaaS network SDK's device info (netsdkextdependapi.deviceinfo.DeviceInfo): the
// device's ANDROID_ID, else an id made once per process.
package com.alipay.mobile.common.netsdkextdependapi.deviceinfo;

import android.provider.Settings;

import com.alipay.mobile.common.transport.utils.ContextHolder;

import java.util.UUID;

public final class DeviceInfo {
    private static volatile String deviceId;

    public static String getDeviceId() {
        if (deviceId == null) {
            String id = null;
            try {
                id = Settings.Secure.getString(ContextHolder.getContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            } catch (Throwable ignored) {
            }
            deviceId = id == null || id.isEmpty() ? UUID.randomUUID().toString() : id;
        }
        return deviceId;
    }
}
