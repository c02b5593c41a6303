// Stand-in for the mPaaS network SDK's MDN convergence config (transport.config.MdnConvergeConfig):
// URLs on the registered hosts converge onto the MDN host.
package com.alipay.mobile.common.transport.config;

import java.net.URL;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class MdnConvergeConfig {
    private static final MdnConvergeConfig INSTANCE = new MdnConvergeConfig();
    private final Set<String> hosts = new CopyOnWriteArraySet<>();
    private volatile String mdnHost = "mdn.alipayobjects.com";

    public static MdnConvergeConfig getInstance() {
        return INSTANCE;
    }

    public void setConvergeHosts(String mdnHost, String... convergeHosts) {
        this.mdnHost = mdnHost;
        hosts.clear();
        for (String h : convergeHosts) {
            hosts.add(h);
        }
    }

    public boolean isConvergeUrl(String url) {
        try {
            return hosts.contains(new URL(url).getHost());
        } catch (Exception e) {
            return false;
        }
    }

    public String getMdnHost() {
        return mdnHost;
    }
}
