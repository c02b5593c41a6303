package com.ch999.jiujibase.util;

import config.AgreementPreferences;

/** How many minutes a home page shown from its load time stays fresh before it is reloaded (default 30). */
public class CacheTimeConfig {
    public static final String KEY_EXPIRE_MINUTES = "home_cache_expire_minutes";

    public static int getExpireMinutes() {
        return AgreementPreferences.getInt(KEY_EXPIRE_MINUTES, 30);
    }
}
