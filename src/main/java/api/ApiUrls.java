package api;

/**
 * The shop backend's addresses in the form the product and search requests use: here
 * getBaseUrl() and getWebUrl() are the host (callers append "/web/api/..."), baseUrl() and
 * getMainApiUrl() the API root of config.ApiUrls.
 */
public class ApiUrls {
    public static final String userHandlerUrl = config.ApiUrls.getHost() + "/m/app/3_0/UserHandler.ashx";

    public static String getBaseUrl() {
        return config.ApiUrls.getHost();
    }

    public static String getWebUrl() {
        return config.ApiUrls.getHost();
    }

    public static String baseUrl() {
        return config.ApiUrls.getBaseUrl();
    }

    public static String getMainApiUrl() {
        return config.ApiUrls.getBaseUrl();
    }

    public static boolean isDev() {
        return config.ApiUrls.isTestEnv();
    }
}
