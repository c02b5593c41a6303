package com.ch999.jiujibase.util;

/** The build's variant: the main app, or a sub-brand build (AppConfigUtils.isSubBrand). */
public class FlavorUtil {
    public static boolean isMain() {
        return !AppConfigUtils.isSubBrand();
    }
}
