package config;

/**
 * The shop backend's addresses. The host is the setting {@link #HOST_PROPERTY} (a system
 * property), by default the shop's own host; the start and the tests point it at the backend
 * stand-in. API roots end with "/" (callers append "order/..."); the host has none (callers
 * append "/cloudapi_nc/...").
 */
public class ApiUrls {
    public static final String HOST_PROPERTY = "shop.api.host";
    public static final String DEFAULT_HOST = "https://m.shop.example";
    public static final String FILE_HOST_PROPERTY = "shop.file.host";

    public static final String HANDLER_URL = getHost() + "/m/app/3_0/Handler.ashx";
    public static final String LEGACY_URL = HANDLER_URL;
    public static final String TOPIC_URL = getHost() + "/m/app/3_0/TopicHandler.ashx";
    public static final String HOT_CITY_URL = getHost() + "/m/app/3_0/HotCityHandler.ashx";
    public static final String CONTACTS_URL = getHost() + "/app/2_0/UserCenter.aspx";
    public static final String userApiUrl = CONTACTS_URL;
    public static final String shopApiUrl = getHost() + "/m/app/3_0/ShopHandler.ashx";

    /** Decoded name of the staff member the signed-in user is, set with the user info. */
    public static String staffName;

    public static String getHost() {
        String host = System.getProperty(HOST_PROPERTY, DEFAULT_HOST);
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    /** The file service's host: the setting {@link #FILE_HOST_PROPERTY}, by default the shop's www host. */
    public static String getFileHost() {
        return System.getProperty(FILE_HOST_PROPERTY, "https://www.shop.example");
    }

    public static String host() {
        return getHost();
    }

    public static String getHostUrl() {
        return getHost();
    }

    public static String getWebBaseUrl() {
        return getHost();
    }

    public static String getGatewayUrl() {
        return getHost();
    }

    public static String getImUrl() {
        return getHost();
    }

    public static String getBaseUrl() {
        return getHost() + "/web/api/";
    }

    public static String baseUrl() {
        return getBaseUrl();
    }

    public static String getApiUrl() {
        return getBaseUrl();
    }

    public static String getWebApiUrl() {
        return getBaseUrl();
    }

    public static String getLocationCityUrl() {
        return getBaseUrl() + "cityService/locationCity/v1";
    }

    /** Whether the app talks to a test deployment; this build is a release build. */
    public static boolean isTestEnv() {
        return false;
    }
}
