package com.scorpio.mylib.Routers;

/**
 * The router as the chat entry uses it: {@link Router} plus a one-shot route tag, handed to the
 * next opened page as its {@link Router#KEY_SOURCE} extra.
 */
public final class AppRouter {
    private static String routeTag;

    private AppRouter() {
    }

    /** Tags the next route opened; an empty tag clears it. */
    public static synchronized void setRouteTag(String tag) {
        routeTag = tag;
    }

    /** The pending tag, cleared as it is read. */
    static synchronized String takeRouteTag() {
        String tag = routeTag;
        routeTag = null;
        return tag;
    }

    public static class RouterBuilder extends Router.RouterBuilder {
    }
}
