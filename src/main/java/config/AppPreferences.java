package config;

/** The app's key-value store under another name: {@link AgreementPreferences}. */
public final class AppPreferences {
    private AppPreferences() {
    }

    public static void putLong(String key, long value) {
        AgreementPreferences.putLong(key, value);
    }
}
