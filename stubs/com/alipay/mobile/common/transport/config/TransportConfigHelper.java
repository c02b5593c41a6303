// Stand-in for the mPaaS network SDK's config readers (transport.config.TransportConfigHelper). Each
// rule reads one key of the BaseConfig: switches are on when "T", lists are comma-separated.
package com.alipay.mobile.common.transport.config;

import java.net.URL;

public final class TransportConfigHelper {
    public static final String DTN_SWITCH = "dtn_switch";
    public static final String FAIL_LIMIT_SWITCH = "fail_limit_switch";
    public static final String FAIL_LIMIT = "fail_limit";
    public static final String FAIL_RECORD_SWITCH = "fail_record_switch";
    public static final String TAPPIDS = "tappids";
    public static final String TAPPID_CONFIG_PREFIX = "tappid_config.";
    public static final String LOG_TUNNEL_BIZ_CODES = "log_tunnel_biz_codes";
    public static final String H5_HOSTS = "h5_hosts";
    public static final String DOWNLOAD_BIZ_IDS = "download_biz_ids";
    public static final String CCDN_APPS = "ccdn_apps";
    public static final String BLACKLIST_HOSTS = "blacklist_hosts";
    public static final String CLONE_HOSTS = "clone_hosts";
    public static final String SHADOW_COUNT = "shadow_count";

    private static boolean on(BaseConfig c, String key) {
        return "T".equals(c.get(key));
    }

    private static int number(BaseConfig c, String key) {
        try {
            return Integer.parseInt(c.get(key));
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isDtnEnableByOfflineStatus(BaseConfig c) { return on(c, DTN_SWITCH); }
    public static boolean isFailLimitEnabled(BaseConfig c) { return on(c, FAIL_LIMIT_SWITCH); }
    public static int getFailLimit(BaseConfig c) { return number(c, FAIL_LIMIT); }
    public static boolean isFailRecordEnabled(BaseConfig c) { return on(c, FAIL_RECORD_SWITCH); }
    public static int getShadowCount(BaseConfig c) { return number(c, SHADOW_COUNT); }

    public static String getTappIdConfig(BaseConfig c, String tappId, String host, String viewTrigger) {
        return tappId == null ? null : c.get(TAPPID_CONFIG_PREFIX + tappId);
    }

    public static boolean isTappIdEnabled(BaseConfig c, String tappId, String host, String viewTrigger) {
        return tappId != null && c.list(TAPPIDS).contains(tappId);
    }

    public static boolean isLogTunnelDtnEnabled(BaseConfig c, String host, String bizCode) {
        return bizCode != null && c.list(LOG_TUNNEL_BIZ_CODES).contains(bizCode);
    }

    public static boolean isH5DtnEnabled(BaseConfig c, URL url, String bizId) {
        return c.list(H5_HOSTS).contains(url.getHost());
    }

    public static boolean isDownloadDtnEnabled(BaseConfig c, URL url, String bizId) {
        return bizId != null && c.list(DOWNLOAD_BIZ_IDS).contains(bizId);
    }

    public static boolean isCcdnAppEnabled(BaseConfig c, String appId) {
        return c.list(CCDN_APPS).contains(appId);
    }

    public static boolean isInDtnBlacklist(BaseConfig c, URL url) {
        return c.list(BLACKLIST_HOSTS).contains(url.getHost());
    }

    public static boolean isCloneHost(BaseConfig c, String host) {
        return c.list(CLONE_HOSTS).contains(host);
    }
}
