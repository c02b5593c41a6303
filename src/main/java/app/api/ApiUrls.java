package app.api;

/**
 * The shop backend's API root for the order requests: config.ApiUrls.
 */
public class ApiUrls {

    public static String baseUrl() {
        return config.ApiUrls.baseUrl();
    }
}
