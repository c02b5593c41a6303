package config;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's main key-value store (SharedPreferences file {@value #FILE}): agreement and privacy
 * flags, the request identity (UUID, Authorization, City), counters, small maps. store.SharedStore,
 * store.UserStore, prefs.PrefsUtil and config.AppPreferences are this same store under other
 * names, so a key written through one reads back through any. Typed reads convert a value stored
 * under another type (a number stored as text reads as a number, and the reverse).
 */
public final class AgreementPreferences {
    public static final String FILE = "agreement_preferences";

    private AgreementPreferences() {
    }

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static Object raw(String key) {
        return prefs().getAll().get(key);
    }

    public static String getString(String key, String def) {
        Object v = raw(key);
        return v == null ? def : v.toString();
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        Object v = raw(key);
        if (v instanceof Boolean) return (Boolean) v;
        if (v != null) return "true".equalsIgnoreCase(v.toString()) || "1".equals(v.toString());
        return def;
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int def) {
        Object v = raw(key);
        if (v instanceof Number) return ((Number) v).intValue();
        try {
            return v == null ? def : Integer.parseInt(v.toString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long def) {
        Object v = raw(key);
        if (v instanceof Number) return ((Number) v).longValue();
        try {
            return v == null ? def : Long.parseLong(v.toString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /** Stores a Boolean, Integer, Long or Float as such, anything else as its text; null removes. */
    public static void put(String key, Object value) {
        SharedPreferences.Editor e = prefs().edit();
        if (value == null) e.remove(key);
        else if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) e.putInt(key, (Integer) value);
        else if (value instanceof Long) e.putLong(key, (Long) value);
        else if (value instanceof Float) e.putFloat(key, (Float) value);
        else e.putString(key, value.toString());
        e.apply();
    }

    /** A map stored with {@link #putMap}, as a mutable map; null when none is stored. */
    public static Map<String, String> getMap(String key) {
        String json = getString(key, null);
        if (json == null || json.isEmpty()) return null;
        try {
            return new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() {}.getType());
        } catch (Exception e) {
            return null;
        }
    }

    public static void putMap(String key, Map<String, String> map) {
        if (map == null) remove(key);
        else putString(key, new Gson().toJson(map));
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
