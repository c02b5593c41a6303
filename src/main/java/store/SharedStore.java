package store;

import config.AgreementPreferences;

/** The app's key-value store under another name: {@link AgreementPreferences} (missing keys read 0). */
public final class SharedStore {
    private SharedStore() {
    }

    public static void putInt(String key, int value) {
        AgreementPreferences.putInt(key, value);
    }

    public static int getInt(String key) {
        return AgreementPreferences.getInt(key, 0);
    }

    public static long getLong(String key) {
        return AgreementPreferences.getLong(key, 0L);
    }
}
