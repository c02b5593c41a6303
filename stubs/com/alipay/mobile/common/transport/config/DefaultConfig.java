// Stand-in for the mPaaS network SDK's DTN config (transport.config.DefaultConfig).
package com.alipay.mobile.common.transport.config;

public final class DefaultConfig extends BaseConfig {
    private static final DefaultConfig INSTANCE = new DefaultConfig();

    public static DefaultConfig getInstance() {
        return INSTANCE;
    }
}
