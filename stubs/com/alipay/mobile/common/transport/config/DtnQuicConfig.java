// Stand-in for the mPaaS network SDK's DTN QUIC host map (transport.config.DtnQuicConfig): host to
// QUIC host, set in memory; "" when a host has none.
package com.alipay.mobile.common.transport.config;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

public final class DtnQuicConfig {
    private static final ConcurrentHashMap<String, String> HOSTS = new ConcurrentHashMap<>();

    public static void putQuicHost(String host, String quicHost) {
        HOSTS.put(host, quicHost);
    }

    public static String getQuicHost(Context context, String host) {
        String quic = host == null ? null : HOSTS.get(host);
        return quic == null ? "" : quic;
    }
}
