// Stand-in for the mPaaS network SDK's switch keys (transport.config.ConfigKey).
package com.alipay.mobile.common.transport.config;

public enum ConfigKey {
    HIGH_AVAIL_GRAY_SWITCH,
    NWCACHE_SWITCH
}
