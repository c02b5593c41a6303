// Stand-in for the mPaaS network SDK's transport config store (transport.config.TransportConfigManager):
// values set in memory, none by default.
package com.alipay.mobile.common.transport.config;

import java.util.concurrent.ConcurrentHashMap;

public final class TransportConfigManager {
    private static final TransportConfigManager INSTANCE = new TransportConfigManager();
    private final ConcurrentHashMap<TransportConfigItem, String> values = new ConcurrentHashMap<>();

    public static TransportConfigManager getInstance() {
        return INSTANCE;
    }

    public void setValue(TransportConfigItem item, String value) {
        if (value == null) values.remove(item); else values.put(item, value);
    }

    public String getStringValue(TransportConfigItem item) {
        return values.get(item);
    }
}
