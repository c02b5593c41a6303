package com.ch999.jiujibase.exposure;

import android.view.View;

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

    /** The view tag key under which a view's exposure is kept. */
    public static final int TAG_KEY = 0x7f5e0001;

    /** Marks the view as an exposure of desc/ppid/extra, reported by ExposureHelper when shown. */
    public static void registerExposure(View view, String desc, String ppid, String extra) {
        view.setTag(TAG_KEY, new Exposure(desc, ppid, extra));
    }

    public static class Exposure {
        public final String desc;
        public final String ppid;
        public final String extra;

        Exposure(String desc, String ppid, String extra) {
            this.desc = desc;
            this.ppid = ppid;
            this.extra = extra;
        }

        public String key() {
            return desc + "|" + ppid + "|" + extra;
        }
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
