package common;

/**
 * The shop backend's addresses under the name the shell's requests use: config.ApiUrls.
 */
public class ApiUrls extends config.ApiUrls {
}
