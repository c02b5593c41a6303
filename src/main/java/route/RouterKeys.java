package route;

import com.scorpio.mylib.Routers.Router;

/** Keys and route strings MainActivity uses with the router. */
public final class RouterKeys {
    private RouterKeys() {
    }

    /** The chat page route (the same route as routes.RoutePaths.CHAT_PAGE). */
    public static final String CHAT_URL = routes.RoutePaths.CHAT_PAGE;
    /** Extra key naming where a routed page was opened from. */
    public static final String KEY_SOURCE = Router.KEY_SOURCE;
}
