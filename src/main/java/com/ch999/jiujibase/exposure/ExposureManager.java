package com.ch999.jiujibase.exposure;

import java.util.HashSet;
import java.util.Set;

/**
 * Item exposure for the statistics: the tracker remembers which items were shown, so each is
 * reported once.
 */
public class ExposureManager {
    private static final Tracker TRACKER = new Tracker();

    public static Tracker getTracker() {
        return TRACKER;
    }

    public static class Tracker {
        private final Set<String> exposed = new HashSet<>();

        /** True the first time an item is shown, false after. */
        public synchronized boolean expose(String key) {
            return exposed.add(key);
        }

        public synchronized void reset() {
            exposed.clear();
        }
    }
}
