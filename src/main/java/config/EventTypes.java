package config;

/** Bus action codes (com.scorpio.mylib.ottoBusProvider.BusEvent#getAction) named in config. */
public final class EventTypes {
    private EventTypes() {
    }

    /** The WeChat sign-in callback delivered its code (BusEvent content = the auth code). */
    public static final int WX_AUTH = 10120;
}
