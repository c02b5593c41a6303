// Stand-in for the mPaaS network SDK's switch store (transport.config.ConfigManager): values set in
// memory, none by default.
package com.alipay.mobile.common.transport.config;

import java.util.concurrent.ConcurrentHashMap;

public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private final ConcurrentHashMap<ConfigKey, String> values = new ConcurrentHashMap<>();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void setValue(ConfigKey key, String value) {
        if (value == null) values.remove(key); else values.put(key, value);
    }

    public String getStringValue(ConfigKey key) {
        return values.get(key);
    }
}
