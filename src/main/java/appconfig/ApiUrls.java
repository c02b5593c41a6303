package appconfig;

/**
 * The shop backend's addresses under the name the base module's requests use: config.ApiUrls.
 */
public class ApiUrls extends config.ApiUrls {
}
