package com.ch999.jiujibase.util;

/**
 * Device information for requests.
 */
public class DeviceUtils {

    /** Whether the Device header goes out: the same switch as {@link FeatureSwitch}. */
    public static boolean shouldAddDeviceHeader() {
        return FeatureSwitch.getInstance().isEnabled();
    }
}
