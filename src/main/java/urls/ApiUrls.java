package urls;

/**
 * config.ApiUrls, with the route of the personal-info page the order screens open.
 */
public class ApiUrls extends config.ApiUrls {
    public static final String PERSONAL_INFO = "personalInfo";
}
