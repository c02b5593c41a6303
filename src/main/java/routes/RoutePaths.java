package routes;

/**
 * Route strings the code opens by name. Each must equal a value of the route annotation on the
 * activity that handles it (com.scorpio.mylib.Routers.RouteTable matches them).
 * The same constants are imported elsewhere as route.RoutePaths and appcore.RoutePaths: this is the
 * one class they stand for.
 */
public final class RoutePaths {
    private RoutePaths() {
    }

    /** The sign-in screen; login-gated routes are sent here while nobody is signed in. */
    public static final String LOGIN = "login";
    /** The customer-service chat page. */
    public static final String CHAT_PAGE = "chat";
    /** City choice (HomeFragment opens it when no city is set). */
    public static final String CITY_SELECT = "City";
    /** Product search. */
    public static final String SEARCH = "search";
    /** Store detail. */
    public static final String SHOP_DETAIL = "shopDetail";
}
