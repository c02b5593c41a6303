package com.ch999.jiujibase.helper;

import com.blankj.utilcode.util.SPUtils;

/**
 * The user's switch for ads in lists (on unless the user turned it off).
 */
public class AdSwitchHelper {

    public static boolean isAdClosed() {
        return SPUtils.getInstance().getBoolean("adClosed", false);
    }
}
