package config;

/** Third-party app ids (WeChat, QQ). Placeholders: the real ids are the app owner's. */
public final class AppKeys {
    private AppKeys() {
    }

    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    /** The same WeChat app id under the name the share and login code uses. */
    public static final String WX_APP_ID = WECHAT_APP_ID;
    public static final String qqAppId = "YOUR_QQ_APP_ID";
}
