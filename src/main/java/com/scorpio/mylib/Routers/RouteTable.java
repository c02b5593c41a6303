/*
 * Builds the route table lazily from the manifest's activities and matches route strings or URLs
 * against it. load reads each registered activity's route annotations by type name and makes one
 * Entry per pattern. match compares segment lists, treating ":name" segments as wildcards and
 * preferring more literal segments. extras then fills a Bundle from the matched entry's path and
 * query parameters, typed by the entry's parameter sets. The table is shared and cached until
 * reset.
 */
package com.scorpio.mylib.Routers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The route table: built once from the activities the manifest registers, reading the route
 * annotations they carry (cc.RoutePath, cc.RouterPage, cc.c_2, router.RoutePath, router.RouterPath,
 * router.Route, router.RouterParams, routing.RoutePath). An activity whose manifest entry has the
 * meta-data {@value #META_LOGIN} = true is login-gated.
 */
public final class RouteTable {
    /** Manifest meta-data on an activity: its routes need a signed-in user. */
    public static final String META_LOGIN = "route.login";

    private static final String TAG = "RouteTable";
    /**
     * Matched by the annotation type's name, so these annotation classes are never referenced here
     * directly.
     */
    private static final String[] PATH_ANNOTATIONS = {
            "cc.RoutePath", "cc.RouterPage", "cc.c_2",
            "router.RoutePath", "router.RouterPath", "router.Route", "router.RouterParams",
            "routing.RoutePath"
    };

    /** One route pattern of one activity with its typed parameter names. */
    public static final class Entry {
        public final String pattern;
        public final Class<? extends Activity> activity;
        public final boolean loginRequired;
        /**
         * Precomputed from pattern, so each match compares lists without re-parsing.
         */
        final List<String> segments;
        /**
         * Names listed in the annotation's intParams and the like; a name in none of the sets is
         * passed as a String.
         */
        final Set<String> intParams = new HashSet<>();
        final Set<String> longParams = new HashSet<>();
        final Set<String> booleanParams = new HashSet<>();
        final Set<String> doubleParams = new HashSet<>();
        final Set<String> floatParams = new HashSet<>();

        Entry(String pattern, Class<? extends Activity> activity, boolean loginRequired) {
            this.pattern = pattern;
            this.activity = activity;
            this.loginRequired = loginRequired;
            this.segments = segments(pattern);
        }
    }

    private static List<Entry> entries;

    private RouteTable() {
    }

    /** All routes, read from the manifest on first use. */
    public static synchronized List<Entry> entries(Context context) {
        if (entries == null) {
            // The application context is used when there is one; load reads only the package
            // manager from it.
            entries = load(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return entries;
    }

    /** Forgets the table, so the next lookup reads the manifest again. */
    public static synchronized void reset() {
        entries = null;
    }

    @SuppressWarnings("unchecked")
    private static List<Entry> load(Context context) {
        List<Entry> list = new ArrayList<>();
        ActivityInfo[] activities;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA);
            activities = info.activities;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "package not found", e);
            return list;
        }
        if (activities == null) {
            return list;
        }
        for (ActivityInfo ai : activities) {
            Class<?> cls;
            try {
                // With initialize=false the class is loaded without running its static
                // initializers; a class that fails to load is logged and skipped.
                cls = Class.forName(ai.name, false, RouteTable.class.getClassLoader());
            } catch (Throwable e) {
                Log.w(TAG, "activity class not loadable: " + ai.name);
                continue;
            }
            if (!Activity.class.isAssignableFrom(cls)) {
                continue;
            }
            // Absent meta-data, or a value that is not a boolean, counts as not login-gated.
            boolean login = ai.metaData != null && ai.metaData.getBoolean(META_LOGIN, false);
            for (Annotation a : cls.getAnnotations()) {
                if (!Arrays.asList(PATH_ANNOTATIONS).contains(a.annotationType().getName())) {
                    continue;
                }
                String[] values = strings(a, "value");
                // An annotation with several values gives several entries sharing the same
                // activity and parameter types; one without a value gives none.
                for (String v : values) {
                    Entry e = new Entry(v, (Class<? extends Activity>) cls, login);
                    Collections.addAll(e.intParams, strings(a, "intParams"));
                    Collections.addAll(e.longParams, strings(a, "longParams"));
                    Collections.addAll(e.booleanParams, strings(a, "booleanParams"));
                    Collections.addAll(e.doubleParams, strings(a, "doubleParams"));
                    Collections.addAll(e.floatParams, strings(a, "floatParams"));
                    list.add(e);
                }
            }
        }
        return list;
    }

    private static String[] strings(Annotation a, String member) {
        try {
            Method m = a.annotationType().getMethod(member);
            Object v = m.invoke(a);
            // A member returning String[] is used as is and a single String becomes a one-element
            // array; any other type or a missing member gives an empty array.
            if (v instanceof String[]) {
                return (String[]) v;
            }
            if (v instanceof String) {
                return new String[]{(String) v};
            }
        } catch (Exception ignored) {
            // the annotation has no such member
        }
        return new String[0];
    }

    /**
     * Host and path of a route string or URL, split at "/". The scheme, query and fragment are
     * dropped, so "main", "app://main" and "https://main?x=1" all give [main].
     */
    static List<String> segments(String url) {
        String s = url == null ? "" : url.trim();
        int q = s.indexOf('?');
        if (q >= 0) s = s.substring(0, q);
        int h = s.indexOf('#');
        if (h >= 0) s = s.substring(0, h);
        int scheme = s.indexOf("://");
        if (scheme >= 0) s = s.substring(scheme + 3);
        List<String> out = new ArrayList<>();
        for (String part : s.split("/")) {
            if (!part.isEmpty()) out.add(part);
        }
        return out;
    }

    /** The entry whose pattern matches the url (literal segments first), or null. */
    public static Entry match(Context context, String url) {
        List<String> target = segments(url);
        // An empty or null url matches nothing.
        if (target.isEmpty()) return null;
        Entry best = null;
        int bestLiterals = -1;
        for (Entry e : entries(context)) {
            // Only patterns with the same number of segments can match.
            if (e.segments.size() != target.size()) continue;
            int literals = 0;
            boolean ok = true;
            for (int i = 0; i < target.size(); i++) {
                String p = e.segments.get(i);
                if (p.startsWith(":")) continue;
                // Literal segments are compared ignoring case.
                if (!p.equalsIgnoreCase(target.get(i))) {
                    ok = false;
                    break;
                }
                literals++;
            }
            // The comparison is strictly greater, so on a tie the entry read first stays. For
            // example, for "user/me", pattern "user/me" (2 literals) beats "user/:id" (1), and an
            // all-parameter pattern still matches with 0.
            if (ok && literals > bestLiterals) {
                best = e;
                bestLiterals = literals;
            }
        }
        return best;
    }

    /** Path parameters (":name" segments) and query parameters of the url, typed as the entry says. */
    static Bundle extras(Entry e, String url) {
        Bundle b = new Bundle();
        List<String> target = segments(url);
        for (int i = 0; i < e.segments.size() && i < target.size(); i++) {
            String p = e.segments.get(i);
            // Path values are percent-decoded, so "user/a%20b" against "user/:name" gives name="a
            // b".
            if (p.startsWith(":")) put(e, b, p.substring(1), Uri.decode(target.get(i)));
        }
        try {
            Uri uri = Uri.parse(url);
            if (uri.isHierarchical()) {
                for (String name : uri.getQueryParameterNames()) {
                    // Query parameters are put after path parameters, so a query name equal to a
                    // path parameter's name overwrites it; a repeated query name gives its first
                    // value.
                    put(e, b, name, uri.getQueryParameter(name));
                }
            }
        } catch (Exception ignored) {
            // no query
        }
        return b;
    }

    private static void put(Entry e, Bundle b, String key, String value) {
        if (value == null) return;
        try {
            // The sets are checked in the order int, long, boolean, double, float, so a name
            // listed in two sets takes the first type.
            if (e.intParams.contains(key)) {
                b.putInt(key, Integer.parseInt(value));
            } else if (e.longParams.contains(key)) {
                b.putLong(key, Long.parseLong(value));
            } else if (e.booleanParams.contains(key)) {
                // This branch never fails: "true" in any case or "1" gives true, and every other
                // value gives false.
                b.putBoolean(key, "true".equalsIgnoreCase(value) || "1".equals(value));
            } else if (e.doubleParams.contains(key)) {
                b.putDouble(key, Double.parseDouble(value));
            } else if (e.floatParams.contains(key)) {
                b.putFloat(key, Float.parseFloat(value));
            } else {
                b.putString(key, value);
            }
        } catch (NumberFormatException ex) {
            // a typed parameter that does not parse is left out, as ActivityRouter does
            Log.w(TAG, "parameter " + key + "=" + value + " does not fit its type");
        }
    }
}
