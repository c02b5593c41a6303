// Stand-in for the mPaaS network SDK's resource-delivery config (transport.config.BaseConfig): an
// in-memory key/value set, read by TransportConfigHelper.
package com.alipay.mobile.common.transport.config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseConfig {
    private final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();

    public void put(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public String get(String key) {
        return values.get(key);
    }

    /** A comma-separated value as a list; empty when unset. */
    List<String> list(String key) {
        String v = values.get(key);
        return v == null || v.isEmpty() ? Arrays.<String>asList() : Arrays.asList(v.split(","));
    }
}
