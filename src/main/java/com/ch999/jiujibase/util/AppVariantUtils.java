package com.ch999.jiujibase.util;

/**
 * The app variant (main app or sub-brand) and the home tab's locating state: while a location
 * request runs, the home tab does not start another.
 */
public class AppVariantUtils {
    public static final LocationState locationState = new LocationState();

    public static boolean isMainApp() {
        return FlavorUtil.isMain();
    }

    public static final class LocationState {
        private volatile boolean locating;

        public boolean isLocating() {
            return locating;
        }

        public void setLocating(boolean locating) {
            this.locating = locating;
        }
    }
}
