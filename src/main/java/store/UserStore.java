package store;

import config.AgreementPreferences;

/** The app's key-value store under another name: {@link AgreementPreferences} (missing keys read 0). */
public final class UserStore {
    private UserStore() {
    }

    public static long getLong(String key) {
        return AgreementPreferences.getLong(key, 0L);
    }
}
