package com.scorpio.mylib.Routers;

/** Another name for {@link Router} (the checkout screen uses it); the builder is Router's. */
public final class RouterManager {
    private RouterManager() {
    }

    public static class RouterBuilder extends Router.RouterBuilder {
    }
}
