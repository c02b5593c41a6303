package api;

/**
 * The shop backend's host for requests that append "/web/api/..." themselves.
 */
public class ApiHost {

    public static String getBaseUrl() {
        return config.ApiUrls.getHost();
    }
}
