// Stand-in for the mPaaS network SDK's high-availability scope check (transport.config.ScopeChecker):
// a scope is enabled for the URL prefixes registered for it.
package com.alipay.mobile.common.transport.config;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ScopeChecker {
    private static final ScopeChecker INSTANCE = new ScopeChecker();
    private final ConcurrentHashMap<String, List<String>> scopes = new ConcurrentHashMap<>();

    public static ScopeChecker getInstance() {
        return INSTANCE;
    }

    public void addScope(String scope, String urlPrefix) {
        scopes.computeIfAbsent(scope, k -> new CopyOnWriteArrayList<>()).add(urlPrefix);
    }

    public boolean isScopeEnabled(String scope, String url) {
        List<String> prefixes = scopes.get(scope);
        if (prefixes == null || url == null) {
            return false;
        }
        for (String prefix : prefixes) {
            if (url.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
