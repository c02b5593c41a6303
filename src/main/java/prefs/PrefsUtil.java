package prefs;

import config.AgreementPreferences;

/** The app's key-value store under another name: {@link AgreementPreferences} (missing keys read ""). */
public final class PrefsUtil {
    private PrefsUtil() {
    }

    public static String getString(String key) {
        return AgreementPreferences.getString(key, "");
    }
}
