package com.scorpio.mylib.utils;

import com.blankj.utilcode.util.Utils;

/** Static access to {@link PrefsHelper}'s store for the app. */
public final class PreferencesUtil {
    private PreferencesUtil() {
    }

    public static void putLong(String key, long value) {
        PrefsHelper.getInstance(Utils.getApp()).put(key, value);
    }
}
