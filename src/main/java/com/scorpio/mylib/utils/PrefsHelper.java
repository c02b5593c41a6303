package com.scorpio.mylib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * The app's own SharedPreferences file: values of any plain type stored under their type and read
 * back as stored. PreferenceCache and PreferencesUtil are the same store under other names.
 */
public class PrefsHelper {
    public static final String FILE = "scorpio_prefs";
    private static PrefsHelper instance;

    private final SharedPreferences prefs;

    protected PrefsHelper(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static synchronized PrefsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsHelper(context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE));
        }
        return instance;
    }

    /** Stores a Boolean, Integer, Long, Float, String or Set of String (anything else as its text); null removes. */
    @SuppressWarnings("unchecked")
    public void put(String key, Object value) {
        SharedPreferences.Editor e = prefs.edit();
        if (value == null) e.remove(key);
        else if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) e.putInt(key, (Integer) value);
        else if (value instanceof Long) e.putLong(key, (Long) value);
        else if (value instanceof Float) e.putFloat(key, (Float) value);
        else if (value instanceof Set) e.putStringSet(key, (Set<String>) value);
        else e.putString(key, value.toString());
        e.apply();
    }

    /** The stored value as its type, or null. */
    public Object get(String key) {
        return prefs.getAll().get(key);
    }

    public String getString(String key) {
        Object v = get(key);
        return v == null ? null : v.toString();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
