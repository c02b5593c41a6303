// Stand-in for the mPaaS network SDK's transport config items (transport.config.TransportConfigItem).
package com.alipay.mobile.common.transport.config;

public enum TransportConfigItem {
    SIGN_ATLAS_OPEN,
    APP_SEC,
    ALI_DOMAIN_KEYWORD_LIST,
    CDN_CONVERGE_SWITCH
}
