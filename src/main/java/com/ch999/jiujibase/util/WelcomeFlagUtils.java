package com.ch999.jiujibase.util;

import config.AgreementPreferences;

/**
 * Whether customer-service chat opens with the welcome message (stored as "showWelcomeInfo").
 */
public class WelcomeFlagUtils {
    public static final String KEY_SHOW_WELCOME_INFO = "showWelcomeInfo";

    public static void setShowWelcomeInfo(Boolean show) {
        AgreementPreferences.putBoolean(KEY_SHOW_WELCOME_INFO, Boolean.TRUE.equals(show));
    }
}
