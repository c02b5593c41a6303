package com.ch999.jiujibase.util;

import config.AgreementPreferences;

/**
 * Switches of the home tab's background jobs (theme, device upload): on unless the stored switch
 * "app_switch_enabled" turns them off. deepLinkFlag lets the deep-link look-up run once per start.
 */
public class AppSwitch {
    public static final String KEY_ENABLED = "app_switch_enabled";

    /** Set at start; cleared once the deep link has been asked for. */
    public static final Flag deepLinkFlag = new Flag(true);

    public static boolean isEnabled() {
        return AgreementPreferences.getBoolean(KEY_ENABLED, true);
    }

    public static final class Flag {
        private volatile boolean value;

        Flag(boolean value) {
            this.value = value;
        }

        public boolean isSet() {
            return value;
        }

        public void setValue(boolean value) {
            this.value = value;
        }
    }
}
