package com.ch999.xpush.util;

import com.blankj.utilcode.util.SPUtils;

/**
 * The push module's settings: the device's push registration id, stored once the push service
 * hands one out (no push service runs here, so it stays "" until set).
 */
public class SettingSPUtils {
    private static final String KEY_PUSH_REF_ID = "pushRefId";
    private static final SettingSPUtils INSTANCE = new SettingSPUtils();

    public static SettingSPUtils getInstance() {
        return INSTANCE;
    }

    public String getPushRefId() {
        return SPUtils.getInstance().getString(KEY_PUSH_REF_ID, "");
    }

    public void setPushRefId(String id) {
        SPUtils.getInstance().put(KEY_PUSH_REF_ID, id);
    }
}
