package com.ch999.jiujibase.util;

import com.blankj.utilcode.util.SPUtils;

/**
 * Whether one-key (carrier number) login is offered; on unless the setting turns it off.
 */
public final class OneKeyLoginSwitch {
    private OneKeyLoginSwitch() {
    }

    public static boolean isEnabled() {
        return SPUtils.getInstance().getBoolean("oneKeyLogin", true);
    }
}
