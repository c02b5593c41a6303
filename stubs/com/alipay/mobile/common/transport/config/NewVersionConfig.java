// Stand-in for the mPaaS network SDK's new-version (local upgrade) config (transport.config.NewVersionConfig).
package com.alipay.mobile.common.transport.config;

public final class NewVersionConfig extends BaseConfig {
    private static final NewVersionConfig INSTANCE = new NewVersionConfig();

    public static NewVersionConfig getInstance() {
        return INSTANCE;
    }
}
