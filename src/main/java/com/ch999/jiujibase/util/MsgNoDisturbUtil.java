package com.ch999.jiujibase.util;

import config.AgreementPreferences;

/** Whether a message channel (by its item type) is set to "do not disturb", kept on the device. */
public class MsgNoDisturbUtil {
    private static final String KEY = "msg_no_disturb_";

    public static boolean isNoDisturb(int itemType) {
        return AgreementPreferences.getBoolean(KEY + itemType, false);
    }

    public static void setNoDisturb(int itemType, boolean noDisturb) {
        AgreementPreferences.putBoolean(KEY + itemType, noDisturb);
    }
}
