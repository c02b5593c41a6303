package com.scorpio.mylib.utils;

import android.content.Context;

/** Another name for {@link PrefsHelper}: PreferenceCache.get(context) is the same store. */
public abstract class PreferenceCache extends PrefsHelper {
    private PreferenceCache() {
        super(null);
    }

    public static PrefsHelper get(Context context) {
        return PrefsHelper.getInstance(context);
    }
}
