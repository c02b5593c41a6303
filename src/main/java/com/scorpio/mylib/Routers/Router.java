package com.scorpio.mylib.Routers;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

/**
 * The app's router: a route string or URL opens the activity whose route annotation names it
 * ({@link RouteTable}), with the URL's path and query parameters as extras typed as the annotation
 * says, the builder's bundle on top, and the raw URL under {@link #KEY_RAW_URL}; an http(s) link no route
 * names opens as {@link com.ch999.jiujibase.util.LinkOpener#openWeb} opens it. A login-gated route
 * opened while nobody is signed in opens {@link routes.RoutePaths#LOGIN} instead, carrying the
 * wanted URL under {@link #KEY_LOGIN_TARGET}.
 */
public class Router {
    private static final String TAG = "Router";

    /** Extra holding the URL the activity was opened with (ActivityRouter's Routers.KEY_RAW_URL). */
    public static final String KEY_RAW_URL = "com.github.mzule.activityrouter.router.KeyRawUrl";
    /** Extra naming where the routed page was opened from. */
    public static final String KEY_SOURCE = "com.github.mzule.activityrouter.router.KeyJumpFrom";
    /** Extra on the login route: the login-gated URL to open after signing in. */
    public static final String KEY_LOGIN_TARGET = "loginTargetUrl";

    /** Tells the router whether a user is signed in. */
    public interface LoginChecker {
        boolean isLogin(Context context);
    }

    private static LoginChecker loginChecker = context -> false;

    /** Set by the app once its login state is known (until then nobody counts as signed in). */
    public static void setLoginChecker(LoginChecker checker) {
        loginChecker = checker != null ? checker : context -> false;
    }

    public static boolean isLogin(Context context) {
        return loginChecker.isLogin(context);
    }

    /** Opens the route; false when no activity is registered for it. */
    public static boolean open(Context context, String url) {
        return new RouterBuilder().setUrl(url).setContext(context).go();
    }

    public static boolean open(Context context, String url, Bundle extras) {
        return new RouterBuilder().setUrl(url).setBundle(extras).setContext(context).go();
    }

    /** The intent the route opens (login gate not applied), or null when no activity is registered for it. */
    public static Intent resolve(Context context, String url, Bundle extras) {
        RouteTable.Entry entry = RouteTable.match(context, url);
        if (entry == null) {
            return null;
        }
        Intent intent = new Intent(context, entry.activity);
        intent.putExtras(RouteTable.extras(entry, url));
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(KEY_RAW_URL, url);
        return intent;
    }

    /** The route builder under its short name. */
    public static class Builder extends RouterBuilder {
    }

    /** Builds and opens one route. */
    public static class RouterBuilder {
        private String url;
        private Context context;
        private Bundle bundle;
        private int requestCode = -1;

        public RouterBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public RouterBuilder setPath(String path) {
            return setUrl(path);
        }

        public RouterBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public RouterBuilder setActivity(Activity activity) {
            return setContext(activity);
        }

        public RouterBuilder setBundle(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        /** With a request code and an Activity context the page is started for a result. */
        public RouterBuilder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        // The same builder is called in other words across the tree; each is the setter above.
        public RouterBuilder withUrl(String url) { return setUrl(url); }
        public RouterBuilder withPath(String path) { return setUrl(path); }
        public RouterBuilder withContext(Context context) { return setContext(context); }
        public RouterBuilder withBundle(Bundle bundle) { return setBundle(bundle); }
        public RouterBuilder withExtras(Bundle bundle) { return setBundle(bundle); }
        public RouterBuilder url(String url) { return setUrl(url); }
        public RouterBuilder path(String path) { return setUrl(path); }
        public RouterBuilder context(Context context) { return setContext(context); }
        public RouterBuilder bundle(Bundle bundle) { return setBundle(bundle); }
        public RouterBuilder extras(Bundle bundle) { return setBundle(bundle); }
        public RouterBuilder requestCode(int requestCode) { return setRequestCode(requestCode); }
        public RouterBuilder build(String url) { return setUrl(url); }
        public RouterBuilder bind(Bundle bundle) { return setBundle(bundle); }
        public RouterBuilder create(Context context) { return setContext(context); }
        public RouterBuilder withActivity(Activity activity) { return setContext(activity); }

        /** Opens the route; false when the url is empty, no context is set or no activity matches and it is no web link. */
        public boolean go() {
            if (context == null || TextUtils.isEmpty(url)) {
                Log.w(TAG, "nothing to open: url=" + url + ", context=" + context);
                return false;
            }
            Bundle extras = bundle != null ? new Bundle(bundle) : new Bundle();
            String source = AppRouter.takeRouteTag();
            if (!TextUtils.isEmpty(source) && !extras.containsKey(KEY_SOURCE)) {
                extras.putString(KEY_SOURCE, source);
            }
            RouteTable.Entry entry = RouteTable.match(context, url);
            if (entry == null) {
                // a web link no route names opens as LinkOpener opens it
                if (com.ch999.jiujibase.util.LinkOpener.openWeb(context, url)) {
                    return true;
                }
                Log.w(TAG, "no activity registered for route " + url);
                return false;
            }
            String target = url;
            if (entry.loginRequired && !isLogin(context)) {
                extras.putString(KEY_LOGIN_TARGET, url);
                target = routes.RoutePaths.LOGIN;
            }
            Intent intent = resolve(context, target, extras);
            if (intent == null) {
                Log.w(TAG, "no activity registered for route " + target);
                return false;
            }
            Activity activity = activityOf(context);
            if (activity == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if (requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
            return true;
        }

        /** The same as {@link #go()}. */
        public boolean navigate() {
            return go();
        }

        /** The same as {@link #go()}. */
        public boolean open() {
            return go();
        }

        private static Activity activityOf(Context context) {
            Context c = context;
            while (c instanceof ContextWrapper) {
                if (c instanceof Activity) {
                    return (Activity) c;
                }
                c = ((ContextWrapper) c).getBaseContext();
            }
            return null;
        }
    }
}
