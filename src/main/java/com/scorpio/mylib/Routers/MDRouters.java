package com.scorpio.mylib.Routers;

/** Another name for {@link Router} (user screens use it); the builder is Router's. */
public final class MDRouters {
    private MDRouters() {
    }

    public static class RouterBuilder extends Router.RouterBuilder {
    }
}
